/*
 * Describes a JSON request that carries a group id, a user id and an int flag, each set through
 * setters that return this. The path comes from StringDecoder on each call.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupActiveLevelApi implements IRequestApi, IRequestType {
    /**
     * Held as an int rather than a boolean, and stays 0 unless setIsActiveEnabled is called.
     */
    private int isActiveEnabled;
    private String groupId, userUid, userUidStr;

    public GroupActiveLevelApi setIsActiveEnabled(int isActiveEnabled) {
        this.isActiveEnabled = isActiveEnabled;
        return this;
    }

    public GroupActiveLevelApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * Fills userUid only. userUidStr has no setter in this class.
     */
    public GroupActiveLevelApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

}
