/*
 * Request for the blacklist path in ApiPath, sent as a JSON body that carries the one userUid
 * field set through the chained setter.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 黑名单接口
 */
public class BlacklistApi implements IRequestApi, IRequestType {

    private String userUid;

    public BlacklistApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }



    @NonNull
    @Override
    public String getApi() {
        return ApiPath.blackList;
    }

	@NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
