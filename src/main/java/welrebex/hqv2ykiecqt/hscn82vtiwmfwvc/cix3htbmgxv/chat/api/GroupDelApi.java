/*
 * Builds a request that names a group and a user uid, and EasyHttp sends both as a JSON body to
 * the path from getApi. Each setter returns this so the two fields can be set in one chained
 * expression.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupDelApi implements IRequestApi, IRequestType {
    private String userUid;
    private String groupId;

    @Override
    public String getApi() {
        return StringDecoder._se_v1("")
                .intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }



    public GroupDelApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public GroupDelApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }
}
