/*
 * Holds the user id for a JSON request to ApiPath.setShowOffLineStatus; setUserUid returns the
 * same object, so the request can be built and passed on in one chain.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class ShowOffLineStatusApi implements IRequestApi, IRequestType {

    private String userUid;

    @Override
    public String getApi() {
        return ApiPath.setShowOffLineStatus;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public ShowOffLineStatusApi setUserUid(String uid) {
        userUid = uid;
        return this;
    }
}
