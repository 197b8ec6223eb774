/*
 * Builds a JSON request whose parameters all go through the inherited addParam. The constructor
 * sets a path from H9036c7ab._se_v1 and the JSON type, and each setter passes a key from
 * H9036c7ab._se_v1 with its value, then returns this, so calls chain, as in new
 * FindSingleMessageApi().setUserUid(u).setPageSize(20).
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.H9036c7ab;

import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

public class FindSingleMessageApi extends RequestParams {
    public FindSingleMessageApi() {
        setPath(H9036c7ab._se_v1("").intern());
        setParaType(ParamType.JSON);
    }

    public FindSingleMessageApi setEndSMsgId(String endSMsgId) {
        addParam(H9036c7ab._se_v1("").intern(), endSMsgId);
        return this;
    }

    public FindSingleMessageApi setFromUid(String fromUid) {
        addParam(H9036c7ab._se_v1("").intern(), fromUid);
        return this;
    }

    public FindSingleMessageApi setIsThanMsgId(String isThanMsgId) {
        addParam(H9036c7ab._se_v1("").intern(), isThanMsgId);
        return this;
    }

    /**
     * The int is boxed into an Integer before it reaches addParam; setPageSize and setPageStart
     * follow the same pattern.
     */
    public FindSingleMessageApi setPageNumber(int pageNumber) {
        Integer integer = pageNumber;
        addParam(H9036c7ab._se_v1("").intern(), integer);
        return this;
    }

    public FindSingleMessageApi setPageSize(int pageSize) {
        Integer integer = pageSize;
        addParam(H9036c7ab._se_v1("").intern(), integer);
        return this;
    }

    public FindSingleMessageApi setPageStart(int pageStart) {
        Integer integer = pageStart;
        addParam(H9036c7ab._se_v1("").intern(), integer);
        return this;
    }

    public FindSingleMessageApi setUserUid(String userUid) {
        addParam(H9036c7ab._se_v1("").intern(), userUid);
        return this;
    }

    /**
     * Of the three message-id setters, this is the one keyed by sMsgId; the value is passed
     * through unchanged, null included.
     */
    public FindSingleMessageApi setsMsgId(String sMsgId) {
        addParam(H9036c7ab._se_v1("").intern(), sMsgId);
        return this;
    }
}
