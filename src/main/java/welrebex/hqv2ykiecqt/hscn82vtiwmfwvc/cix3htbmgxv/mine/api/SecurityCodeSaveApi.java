/*
 * Request that saves a new security code for a user together with an encrypt key, each set through
 * a chained setter that returns this and sent as a JSON body.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 保存安全码接口
 */
public class SecurityCodeSaveApi implements IRequestApi, IRequestType {

    private String userUid;
    /**
     * Sent as given; this class does no length or format check.
     */
    private String securityCode;
    private String encryptKey;

    public SecurityCodeSaveApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public SecurityCodeSaveApi setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
        return this;
    }

    public SecurityCodeSaveApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        // The path comes from StringDecoder, not from ApiPath.saveSecurityCode.
        return StringDecoder._se_v1("").intern();
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
