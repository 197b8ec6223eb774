/*
 * Describes one JSON request that changes a user's security code. Callers chain the setters to
 * fill in the user id, the new and original codes and an encryption key. The HTTP library then
 * reads getApi for the path and getBodyType for the body format.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class SecurityCodeUpdateApi implements IRequestApi, IRequestType {

    private String userUid;
    private String securityCode;
    private String originalSecurityCode;
    private String password;

    private String encryptKey;

    public SecurityCodeUpdateApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    public SecurityCodeUpdateApi setOriginalSecurityCode(String code) {
        originalSecurityCode = code;
        return this;
    }

    public SecurityCodeUpdateApi setSecurityCode(String code) {
        securityCode = code;
        return this;
    }

    public SecurityCodeUpdateApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        // The path is produced by StringDecoder on each call and interned, so equal results come
        // back as one canonical String instance.
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
