/*
 * Request that binds a character-mode account: account, password and userUid are set by chained
 * setters, each returning this, and sent as a JSON body.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 绑定字符模式账号接口
 * URL: /biz/translate/binding
 */
public class CharacterAccountBindApi implements IRequestApi, IRequestType {

    /**
     * A field left unset stays null in the request object.
     */
    private String account;
    private String password;
    private String userUid;

    public CharacterAccountBindApi setAccount(String account) {
        this.account = account;
        return this;
    }

    public CharacterAccountBindApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public CharacterAccountBindApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        // Read from a non-final static field of ApiPath, so it reflects that field's value at the
        // time getApi runs.
        return ApiPath.characterAccountBind;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
