/*
 * Builds a JSON request that clears chat history. The constructor fixes the path and the JSON
 * parameter type, and each chained setter adds one parameter (the chat type, the receiver id or
 * the user id) and returns this.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

//清空聊天记录

public class ClearMessageApi extends RequestParams {

    public ClearMessageApi() {
        setPath(StringDecoder._se_v1("").intern());
        setParaType(ParamType.JSON);
    }

    public ClearMessageApi setChatType(int chatType) {
        addParam(StringDecoder._se_v1("").intern(), chatType);
        return this;
    }

    public ClearMessageApi setReceiveId(String receiveId) {
        addParam(StringDecoder._se_v1("").intern(), receiveId);
        return this;
    }

    public ClearMessageApi setUserUid(String userId) {
        addParam(StringDecoder._se_v1("").intern(), userId);
        return this;
    }
}
