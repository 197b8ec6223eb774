/*
 * Builds the request for deleting one or more messages by id. The constructor fixes the endpoint
 * path and the JSON parameter type. Each chained setter then adds one named parameter to the
 * inherited parameter set. A single id can go in through setMsgId or setsMsgId, and several
 * through setsMsgIdList. The nested Response holds what the server returns about the deletion: the
 * deleted ids, the deletion time and two user ids.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

import java.util.List;

/**
 * 根据msgId删单条或者多条消息
 */
public class MessageDeleteApi extends RequestParams {

    /**
     * Path and parameter type are set here, so every instance starts ready for parameters. The
     * path string is produced by StringDecoder at run time.
     */
    public MessageDeleteApi() {
        setPath(StringDecoder._se_v1("").intern());
        setParaType(ParamType.JSON);
    }

    /**
     * 会话类型
     */
    public MessageDeleteApi setChatType(String chatType) {
        // Each setter stores its value under a key returned by StringDecoder and returns this, so
        // calls can be chained in any order.
        addParam(StringDecoder._se_v1("").intern(), chatType);
        return this;
    }

    public MessageDeleteApi setMsgId(String msgId) {
        addParam(StringDecoder._se_v1("").intern(), msgId);
        return this;
    }

    /**
     * operationStatus is an int and is handed to addParam unchanged; this class defines no meaning
     * for its values.
     */
    public MessageDeleteApi setOperationStatus(int operationStatus) {
        addParam(StringDecoder._se_v1("").intern(), operationStatus);
        return this;
    }

    public MessageDeleteApi setReceiveId(String receiveId) {
        addParam(StringDecoder._se_v1("").intern(), receiveId);
        return this;
    }

    /**
     * 用户userUid
     */
    public MessageDeleteApi setUserUid(String userUid) {
        addParam(StringDecoder._se_v1("").intern(), userUid);
        return this;
    }

    public MessageDeleteApi setsMsgId(String sMsgId) {
        addParam(StringDecoder._se_v1("").intern(), sMsgId);
        return this;
    }

    /**
     * The whole list is passed as a single parameter value, not as one parameter per id.
     */
    public MessageDeleteApi setsMsgIdList(List<String> sMsgIdList) {
        addParam(StringDecoder._se_v1("").intern(), sMsgIdList);
        return this;
    }

    /**
     * All five fields stay null until their setters run, so a caller reading a partly filled reply
     * must check each one for null.
     */
    public static final class Response {
        private String delMsgId;
        private List<String> delMsgIdList;
        private String delMsgTime;
        private String delUserUid;
        private String friendUserUid;

        public String getDelMsgId() {
            return delMsgId;
        }

        public List<String> getDelMsgIdList() {
            return delMsgIdList;
        }

        public String getDelMsgTime() {
            return delMsgTime;
        }

        public String getDelUserUid() {
            return delUserUid;
        }

        public String getFriendUserUid() {
            return friendUserUid;
        }

        public void setDelMsgId(String delMsgId) {
            this.delMsgId = delMsgId;
        }

        public void setDelMsgIdList(List<String> delMsgIdList) {
            this.delMsgIdList = delMsgIdList;
        }

        public void setDelMsgTime(String delMsgTime) {
            this.delMsgTime = delMsgTime;
        }

        public void setDelUserUid(String delUserUid) {
            this.delUserUid = delUserUid;
        }

        public void setFriendUserUid(String friendUserUid) {
            this.friendUserUid = friendUserUid;
        }

        @Override
        public String toString() {
            // Joins decoded labels with the field values. A null field or a null list prints as
            // the text null through Java string concatenation.
            return StringDecoder._se_v1("").intern() + delMsgId + ""
                    + StringDecoder._se_v1("").intern() + delUserUid + ""
                    + StringDecoder._se_v1("").intern() + friendUserUid + ""
                    + StringDecoder._se_v1("").intern() + delMsgTime + ""
                    + StringDecoder._se_v1("").intern() + delMsgIdList + "";
        }
    }
}
