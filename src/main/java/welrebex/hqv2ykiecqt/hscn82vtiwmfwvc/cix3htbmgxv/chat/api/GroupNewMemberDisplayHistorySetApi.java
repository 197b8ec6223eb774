/*
 * Describes a JSON request that turns on or off whether newly joined members can read earlier
 * group messages. Callers chain setGroupId, setUserUid and setStatus before sending.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 设置新成员是否可查看历史消息
 */
public class GroupNewMemberDisplayHistorySetApi implements IRequestApi, IRequestType {

    private String groupId;
    /**
     * status defaults to 0, so a request sent without calling setStatus asks for history to be
     * hidden.
     */
    private int status;//状态 0：不可以 1:可以
    private String userUid;

    public GroupNewMemberDisplayHistorySetApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupNewMemberDisplayHistorySetApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public GroupNewMemberDisplayHistorySetApi setUserUid(String userUid) {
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
