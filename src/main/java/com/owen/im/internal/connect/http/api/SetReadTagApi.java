/*
 * Builds a request that marks one conversation as read or unread. The constructor fixes the path
 * and JSON type. The chained setters then add the dialog type, the peer uid, the latest message
 * id, the read flag and the user uid.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

public class SetReadTagApi extends RequestParams {

    public SetReadTagApi() {
        setPath(StringDecoder._se_v1("").intern());
        setParaType(ParamType.JSON);
    }

    /**
     * 会话类型
     */
    public SetReadTagApi setDialogType(int dialogType) {
        addParam(StringDecoder._se_v1("").intern(), dialogType);
        return this;
    }

    /**
     * latestSMsgId is a String passed unchanged; no ordering or format check happens here.
     */
    public SetReadTagApi setLatestSMsgId(String latestSMsgId) {
        addParam(StringDecoder._se_v1("").intern(), latestSMsgId);
        return this;
    }

    /**
     * 会话的朋友Id
     */
    public SetReadTagApi setPeerUid(String peerUid) {
        addParam(StringDecoder._se_v1("").intern(), peerUid);
        return this;
    }

    /**
     * 标记已读和未读
     */
    public SetReadTagApi setReadTag(int readTag) {
        // readTag is an int code, and this class does not define which value means read and which
        // means unread.
        addParam(StringDecoder._se_v1("").intern(), readTag);
        return this;
    }

    /**
     * 用户userUid
     */
    public SetReadTagApi setUserUid(String userUid) {
        addParam(StringDecoder._se_v1("").intern(), userUid);
        return this;
    }
}
