/*
 * Request for closing the account: four chained setters fill the fields, getApi gives the path,
 * and EasyHttp sends the body as JSON.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 账户注销接口：/auth/account/accountClose
 */
public class AccountCloseApi implements IRequestApi, IRequestType {

    /**
     * Sent as the JSON body's fields; a field that is never set stays null, and loginType stays 0.
     */
    private String encryptKey;
    private String loginInfo;
    private int loginType;
    private String userPw;

    public AccountCloseApi setEncryptKey(String encryptKey
    ) {
        this.encryptKey = encryptKey;
        return this;
    }

    public AccountCloseApi setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
        return this;
    }

    public AccountCloseApi setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public AccountCloseApi setUserPw(String userPw) {
        this.userPw = userPw;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        // Read from the non-final ApiPath.accountClose at call time.
        return ApiPath.accountClose;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
