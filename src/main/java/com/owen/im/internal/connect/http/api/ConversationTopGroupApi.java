/*
 * Builds the JSON request that sets the pin state of a group conversation. The constructor sets
 * the path and the JSON type, and setGroupId, setStatus and setUserUid each add one parameter and
 * return this so calls can chain.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

//设置群置顶

public class ConversationTopGroupApi extends RequestParams {

  public ConversationTopGroupApi() {
    setPath(StringDecoder._se_v1("").intern());
    setParaType(ParamType.JSON);
  }

  public ConversationTopGroupApi setGroupId(String groupId) {
    addParam(StringDecoder._se_v1("").intern(), groupId);
    return this;
  }

  public ConversationTopGroupApi setStatus(int status) {
    addParam(StringDecoder._se_v1("").intern(), status);
    return this;
  }

  public ConversationTopGroupApi setUserUid(String userUid) {
    addParam(StringDecoder._se_v1("").intern(), userUid);
    return this;
  }

}
