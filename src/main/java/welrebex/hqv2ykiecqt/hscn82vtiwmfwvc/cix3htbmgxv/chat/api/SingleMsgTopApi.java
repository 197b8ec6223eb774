/*
 * JSON request that changes who can see one message, named by smsgId, in the chat between userUid
 * and friendUid. msgStatus selects the action from the four MAKE_STATUS constants at the end of
 * the class. The chained setters fill the remaining fields.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 文字可见范围参数设置接口
 */
public class SingleMsgTopApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    private String userUid;
    private String friendUid;
    /**
     * Holds one of MAKE_STATUS_ALL (1) through MAKE_STATUS_CANCEL_USER (4). The setter passes any
     * int through unchecked, and the default of 0 matches none of the four.
     */
    private int msgStatus;
    private String smsgId;

    public SingleMsgTopApi setFriendUid(String friendUid) {
        this.friendUid = friendUid;
        return this;
    }

    public SingleMsgTopApi setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
        return this;
    }

    public SingleMsgTopApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public SingleMsgTopApi setSmsgId(String smsgId) {
        this.smsgId = smsgId;
        return this;
    }

    /**
     * 全部好友可见
     */
    public static final int MAKE_STATUS_ALL = 1;
    /**
     * 指定好友可见
     */
    public static final int MAKE_STATUS_USER = 2;
    /**
     * 全部好友不可见
     */
    public static final int MAKE_STATUS_CANCEL_ALL = 3;
    /**
     * 取消该好友可见
     */
    public static final int MAKE_STATUS_CANCEL_USER = 4;

}
