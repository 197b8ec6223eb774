/*
 * Describes a JSON request that pins or unpins a message, identified by smsgId, in a group, either
 * for every member or only for the requesting user. Callers chain setGroupId, setUserUid,
 * setSmsgId and setMsgStatus, passing one of the MAKE_STATUS constants.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupMsgTopApi implements IRequestApi, IRequestType {

    private String groupId;
    private int msgStatus;//1-置顶全员  2-置顶个人 3-取消置顶全员 4-取消置顶个人
    private String userUid;
    private String smsgId;

    /**
     * These four constants match the codes listed on msgStatus: 1 and 2 pin for all or for one
     * user, and 3 and 4 undo those. msgStatus defaults to 0, which none of them uses.
     */
    public static final int MAKE_STATUS_ALL = 1;
    public static final int MAKE_STATUS_USER = 2;
    public static final int MAKE_STATUS_CANCEL_ALL = 3;
    public static final int MAKE_STATUS_CANCEL_USER = 4;


    public GroupMsgTopApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupMsgTopApi setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
        return this;
    }

    public GroupMsgTopApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public GroupMsgTopApi setSmsgId(String smsgId) {
        this.smsgId = smsgId;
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
