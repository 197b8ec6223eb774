/*
 * Request that clears a device's anomaly flag: five chained setters fill the user, device type,
 * device UUID, password and encrypt key, which are sent as a JSON body.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 清除异常标记接口
 */
public class ClearAnomalyApi implements IRequestApi, IRequestType {

    private String userUid;
    /**
     * Named like DeviceInfo's getDeviceType and getDeviceUuid, the values the adapter reads to
     * describe a row's device.
     */
    private String deviceType;
    private String deviceUuid;
    private String passwd;
    private String encryptKey;

    public ClearAnomalyApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public ClearAnomalyApi setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public ClearAnomalyApi setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
        return this;
    }

    public ClearAnomalyApi setPasswd(String passwd) {
        this.passwd = passwd;
        return this;
    }

    public ClearAnomalyApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        // Unlike the requests based on ApiPath, the path comes from StringDecoder each time getApi
        // runs.
        return StringDecoder._se_v1("").intern();
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
