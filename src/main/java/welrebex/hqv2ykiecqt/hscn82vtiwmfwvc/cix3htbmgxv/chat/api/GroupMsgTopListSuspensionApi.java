/*
 * Describes a JSON request, keyed by group id and user id, for the pinned messages shown floating
 * above a group's message list. Setters return this, so calls chain before the object is handed to
 * the HTTP client.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 消息列表-置顶浮动展示群列表
 */
public class GroupMsgTopListSuspensionApi implements IRequestApi, IRequestType {

    private String groupId;
    private String userUid;

    public GroupMsgTopListSuspensionApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupMsgTopListSuspensionApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


}
