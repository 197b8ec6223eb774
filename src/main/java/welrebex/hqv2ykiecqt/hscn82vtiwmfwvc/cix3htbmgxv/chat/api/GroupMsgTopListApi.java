/*
 * Describes a JSON request for the messages pinned in one group as seen by a given user.
 * MsgTopBean is not parsed from the reply. Callers build one per message to pair a MessageModel
 * with whether it is pinned for everyone or only for the user.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.alneno.jimsdk.jetim.model.MessageModel;

/**
 * 某群-指定用户置顶消息列表
 */
public class GroupMsgTopListApi implements IRequestApi, IRequestType {

    private String groupId;
    private String userUid;


    public GroupMsgTopListApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupMsgTopListApi setUserUid(String userUid) {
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

    /**
     * 和服务器数据无关，拼装展示数据类
     */
    public static class MsgTopBean {
        /**
         * Set once in the constructor and never changed, since there are no setters: 1 means
         * pinned for all, 2 means pinned personally.
         */
        private int topType;//1 全员置顶  2个人置顶
        private MessageModel messageModel;

        public MsgTopBean(int topType, MessageModel messageModel) {
            this.topType = topType;
            this.messageModel = messageModel;
        }

        public MessageModel getMessageModel() {
            return messageModel;
        }

        public int getTopType() {
            return topType;
        }
    }
}
