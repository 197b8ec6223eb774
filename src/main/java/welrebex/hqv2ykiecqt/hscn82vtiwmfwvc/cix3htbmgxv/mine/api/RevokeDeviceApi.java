/*
 * Request that revokes a trusted device: five chained setters fill the user, device type, device
 * UUID, password and encrypt key, which are sent as a JSON body. Its fields and setters have the
 * same names as ClearAnomalyApi's, and only getApi differs.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 废止设备接口
 */
public class RevokeDeviceApi implements IRequestApi, IRequestType {

    private String userUid;
    private String deviceType;
    private String deviceUuid;
    private String passwd;
    private String encryptKey;

    public RevokeDeviceApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public RevokeDeviceApi setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public RevokeDeviceApi setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
        return this;
    }

    public RevokeDeviceApi setPasswd(String passwd) {
        this.passwd = passwd;
        return this;
    }

    public RevokeDeviceApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        // The path comes from StringDecoder on each call, not from ApiPath.
        return StringDecoder._se_v1("").intern();
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
