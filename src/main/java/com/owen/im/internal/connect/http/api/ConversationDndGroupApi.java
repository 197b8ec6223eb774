/*
 * Builds the JSON request that sets do-not-disturb for a group. The constructor sets the path and
 * the JSON type, and setGroupId, setStatus and setUserUid each add one parameter and return this
 * for chaining.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

//设置群免打扰

public class ConversationDndGroupApi extends RequestParams {

  public ConversationDndGroupApi() {
    setPath(StringDecoder._se_v1("").intern());
    setParaType(ParamType.JSON);
  }

  public ConversationDndGroupApi setGroupId(String groupId) {
    addParam(StringDecoder._se_v1("").intern(), groupId);
    return this;
  }

  /**
   * The status int is passed through as given, with no range check here.
   */
  public ConversationDndGroupApi setStatus(int status) {
    addParam(StringDecoder._se_v1("").intern(), status);
    return this;
  }

  public ConversationDndGroupApi setUserUid(String userUid) {
    addParam(StringDecoder._se_v1("").intern(), userUid);
    return this;
  }

}
