/*
 * Request for the character-mode account info at ApiPath.characterAccountGetInfo, sent with a JSON
 * body; Response holds the account fields.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 获取字符模式绑定账号信息接口
 */
public class CharacterAccountGetInfoApi implements IRequestApi, IRequestType {

    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.characterAccountGetInfo;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * 响应数据
     */
    public static class Response {
        /**
         * Private, with no accessors in this class; toString is the only method that reads them.
         */
        private String id;
        private String username;
        private String grade;
        private String term_used;
        private String term;

        @Override
        public String toString() {
            // Joins each decoded label with its field in the order id, username, grade, term_used,
            // term; a null field prints as the text null.
            return StringDecoder._se_v1("").intern() + id + ""
                    + StringDecoder._se_v1("").intern() + username + ""
                    + StringDecoder._se_v1("").intern() + grade + ""
                    + StringDecoder._se_v1("").intern() + term_used + ""
                    + StringDecoder._se_v1("").intern() + term + "";
        }
    }
}
