/*
 * Builds a message-withdraw request. The constructor fixes the path and the JSON parameter type,
 * and each setter adds one parameter and returns this for chaining. No response type is declared
 * in this class.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

public class MessageWithdrawApi extends RequestParams {

    public MessageWithdrawApi() {
        setPath(StringDecoder._se_v1("").intern());
        setParaType(ParamType.JSON);
    }

    /**
     * 会话类型
     */
    public MessageWithdrawApi setChatType(String chatType) {
        addParam(StringDecoder._se_v1("").intern(), chatType);
        return this;
    }

    /**
     * 操作人昵称
     */
    public MessageWithdrawApi setOperateNick(String operateNick) {
        addParam(StringDecoder._se_v1("").intern(), operateNick);
        return this;
    }

    /**
     * receiveId is passed unchanged as a String.
     */
    public MessageWithdrawApi setReceiveId(String receiveId) {
        addParam(StringDecoder._se_v1("").intern(), receiveId);
        return this;
    }

    /**
     * 消息发送状态
     */
    public MessageWithdrawApi setStatus(int status) {
        // status is an int handed to addParam as is; this class gives no mapping from numbers to
        // states.
        addParam(StringDecoder._se_v1("").intern(), status);
        return this;
    }

    /**
     * 要撤回的消息uid
     */
    public MessageWithdrawApi setUid(String uid) {
        // uid names the message to withdraw, while setsMsgId adds a value under a separate key, so
        // one request can carry both.
        addParam(StringDecoder._se_v1("").intern(), uid);
        return this;
    }

    /**
     * 用户userUid
     */
    public MessageWithdrawApi setUserUid(String userUid) {
        addParam(StringDecoder._se_v1("").intern(), userUid);
        return this;
    }

    public MessageWithdrawApi setsMsgId(String sMsgId) {
        addParam(StringDecoder._se_v1("").intern(), sMsgId);
        return this;
    }
}
