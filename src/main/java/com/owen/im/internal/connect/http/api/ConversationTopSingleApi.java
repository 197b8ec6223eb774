/*
 * Builds the JSON request that sets the pin state of a one-to-one conversation. The constructor
 * sets the path and the JSON type, and the friend uid, status and user uid setters each add one
 * parameter and return this for chaining.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

//设置单聊置顶

public class ConversationTopSingleApi extends RequestParams {

  public ConversationTopSingleApi() {
    setPath(StringDecoder._se_v1("").intern());
    setParaType(ParamType.JSON);
  }

  public ConversationTopSingleApi setFriendUserUid(String friendUserUid) {
    addParam(StringDecoder._se_v1("").intern(), friendUserUid);
    return this;
  }

  public ConversationTopSingleApi setStatus(int status) {
    addParam(StringDecoder._se_v1("").intern(), status);
    return this;
  }

  public ConversationTopSingleApi setUserUid(String userUid) {
    addParam(StringDecoder._se_v1("").intern(), userUid);
    return this;
  }

}
