/*
 * Builds the JSON request that sets do-not-disturb for a one-to-one chat. The constructor sets the
 * path and the JSON type, and each setter adds one parameter (the friend, the status or the
 * current user) and returns this for chaining.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

//设置单聊免打扰

public class ConversationDndSingleApi extends RequestParams {

    public ConversationDndSingleApi() {
        setPath(StringDecoder._se_v1("").intern());
        setParaType(ParamType.JSON);
    }

    public ConversationDndSingleApi setFriendUserUid(String friendUserUid) {
        addParam(StringDecoder._se_v1("").intern(), friendUserUid);
        return this;
    }

    public ConversationDndSingleApi setStatus(int status) {
        addParam(StringDecoder._se_v1("").intern(), status);
        return this;
    }

    public ConversationDndSingleApi setUserUid(String userUid) {
        addParam(StringDecoder._se_v1("").intern(), userUid);
        return this;
    }

}
