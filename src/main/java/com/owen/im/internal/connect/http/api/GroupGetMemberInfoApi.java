/*
 * Builds a group member info request sent as JSON. The constructor fixes the path and parameter
 * type, and each setter adds one parameter through the inherited addParam and returns this for
 * chaining.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.H9036c7ab;

import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

/**
 * 群成员信息Api
 */
public class GroupGetMemberInfoApi extends RequestParams {
    public GroupGetMemberInfoApi() {
        setPath(H9036c7ab._se_v1("").intern());
        setParaType(ParamType.JSON);
    }

    public GroupGetMemberInfoApi setGroupId(String groupId) {
        addParam(H9036c7ab._se_v1("").intern(), groupId);
        return this;
    }

    public GroupGetMemberInfoApi setUserUid(String userUid) {
        addParam(H9036c7ab._se_v1("").intern(), userUid);
        return this;
    }
}
