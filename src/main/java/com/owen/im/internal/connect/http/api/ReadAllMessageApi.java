/*
 * Builds a mark-all-read request whose only parameter is the user's uid. That uid is added by the
 * chained setUserUid after the constructor fixes the path and JSON type.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

/**
 * 全部已读
 */
public class ReadAllMessageApi extends RequestParams {

    public ReadAllMessageApi() {
        setPath(StringDecoder._se_v1("").intern());
        setParaType(ParamType.JSON);
    }

    /**
     * 用户userUid
     */
    public ReadAllMessageApi setUserUid(String userUid) {
        addParam(StringDecoder._se_v1("").intern(), userUid);
        return this;
    }

}
