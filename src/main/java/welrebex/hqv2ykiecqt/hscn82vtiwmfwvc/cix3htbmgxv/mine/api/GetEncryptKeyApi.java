/*
 * Request for an encrypt key at Api.getEncryptKey, sent as JSON; Response declares one private
 * encryptKey field with no accessor in this class.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.alneno.base.http.api.Api;

public class GetEncryptKeyApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return Api.getEncryptKey;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * 响应模型
     */
    public static class Response {
        private String encryptKey;
    }
}
