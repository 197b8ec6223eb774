/*
 * Builds the JSON request that carries a group id, a user id and an int status for this switch.
 * Setters store values and return this for chaining.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 群组私聊设置开关
 */
public class GroupPrivateChatSetApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    private String groupId;
    private String userUid;
    /**
     * status is sent as whatever int the caller passes, or 0 if setStatus is never called; no
     * allowed values are checked here.
     */
    private int status;

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupPrivateChatSetApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupPrivateChatSetApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public GroupPrivateChatSetApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
