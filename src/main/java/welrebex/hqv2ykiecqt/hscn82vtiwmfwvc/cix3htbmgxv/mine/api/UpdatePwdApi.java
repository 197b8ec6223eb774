/*
 * Carries a user id, a password and an encryption key for a JSON request to ApiPath.updatePwd. All
 * three setters return this for chaining. The class only stores the values as given, so any link
 * between the key and the password is handled by the calling code.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class UpdatePwdApi implements IRequestApi, IRequestType {

    private String encryptKey;
    private String password;
    private String userUid;

    @Override
    public String getApi() {
        return ApiPath.updatePwd;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public UpdatePwdApi setEncryptKey(String key) {
        this.encryptKey = key;
        return this;
    }

    public UpdatePwdApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public UpdatePwdApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
