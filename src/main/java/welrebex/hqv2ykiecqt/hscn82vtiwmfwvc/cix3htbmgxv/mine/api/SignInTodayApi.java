/*
 * Holds the user id for a JSON request to ApiPath.signInToday; setUserUid returns this, so the
 * call can be built in one chain.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class SignInTodayApi implements IRequestApi, IRequestType {

    private String userUid;

    @Override
    public String getApi() {
        return ApiPath.signInToday;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public SignInTodayApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
