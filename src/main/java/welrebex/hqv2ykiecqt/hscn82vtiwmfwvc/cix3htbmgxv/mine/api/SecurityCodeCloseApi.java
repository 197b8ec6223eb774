/*
 * Request that removes the security code: chained setters carry the user, the current code, the
 * password and an encrypt key, which are sent as a JSON body.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 删除安全码接口
 */
public class SecurityCodeCloseApi implements IRequestApi, IRequestType {

    private String userUid;
    /**
     * The code being removed, set separately from the password; both are sent as given, with no
     * check in this class.
     */
    private String originalSecurityCode;
    private String password;
    private String encryptKey;

    public SecurityCodeCloseApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public SecurityCodeCloseApi setOriginalSecurityCode(String originalSecurityCode) {
        this.originalSecurityCode = originalSecurityCode;
        return this;
    }

    public SecurityCodeCloseApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public SecurityCodeCloseApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        // The path comes from StringDecoder, not from ApiPath.closeSecurityCode.
        return StringDecoder._se_v1("").intern();
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
