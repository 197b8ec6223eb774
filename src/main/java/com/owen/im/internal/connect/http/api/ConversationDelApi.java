/*
 * Describes a JSON request that deletes a conversation. The constructor fixes the path and
 * parameter type, and each setter adds one parameter (dialog type, peer uid or user uid) and
 * returns this, so calls can chain before the request is sent.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

/*
删除会话
  */

public class ConversationDelApi extends RequestParams {

    public ConversationDelApi() {
        setPath(StringDecoder._se_v1("").intern());
        setParaType(ParamType.JSON);
    }

    public ConversationDelApi setDialogType(int dialogType) {
        addParam(StringDecoder._se_v1("").intern(), dialogType);
        return this;
    }

    public ConversationDelApi setPeerUid(String peerUid) {
        addParam(StringDecoder._se_v1("").intern(), peerUid);
        return this;
    }

    public ConversationDelApi setUserUid(String userUid) {
        addParam(StringDecoder._se_v1("").intern(), userUid);
        return this;
    }
}
