/*
 * Describes a request sent with a JSON body, plus a nested Response that holds five string fields
 * and prints them through toString.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class CharacterAccountGetInfoApi implements IRequestApi, IRequestType {
    private String userUid;

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        // The path comes from StringDecoder on every call and is interned, so equal results share
        // one String instance.
        return StringDecoder._se_v1("").intern();
    }

    public static class Response {
        private String id, username, grade, term_used, term;

        @Override
        public String toString() {
            // Each label from StringDecoder is followed by its field value, and a null field
            // prints as the text null because string concatenation converts it.
            return StringDecoder._se_v1("").intern() + id + ""
                    + StringDecoder._se_v1("").intern() + username + ""
                    + StringDecoder._se_v1("").intern() + grade + ""
                    + StringDecoder._se_v1("").intern() + term_used + ""
                    + StringDecoder._se_v1("").intern() + term + "";
        }
    }
}
