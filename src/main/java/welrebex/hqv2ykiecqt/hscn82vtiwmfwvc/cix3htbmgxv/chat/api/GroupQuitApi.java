/*
 * Builds the JSON request that carries the group id and user id for leaving a group, set through
 * chaining setters. The path comes from StringDecoder, and unset ids stay null.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 退出群聊
 */
public class GroupQuitApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    private String groupId;
    private String userUid;

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupQuitApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupQuitApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
