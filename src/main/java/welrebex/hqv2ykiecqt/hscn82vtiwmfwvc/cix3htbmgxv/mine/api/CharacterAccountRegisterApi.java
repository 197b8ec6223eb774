/*
 * Request to register a character-mode account at ApiPath.characterAccountRegister with a JSON
 * body; its three fields have no setters in this class, so they keep their default null.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 注册字符模式账号接口
 * URL: /biz/translate/register
 */
public class CharacterAccountRegisterApi implements IRequestApi, IRequestType {

    private String account;
    private String password;
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.characterAccountRegister;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
