/*
 * Request to unbind a character-mode account at ApiPath.characterAccountUnBind with a JSON body;
 * account and userUid have no setters in this class and stay null by default.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 解绑字符模式账号接口
 * URL: /biz/translate/unbinding
 */
public class CharacterAccountUnBindApi implements IRequestApi, IRequestType {

    private String account;
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.characterAccountUnBind;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
