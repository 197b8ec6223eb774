/*
 * Builds a JSON request that fetches the messages of a group. The constructor sets the path and
 * parameter type. Each setter adds one value to the request parameters through addParam and
 * returns this, so a caller can chain the group id, user id, paging values and message ids before
 * sending.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

//获取群消息

public class FindGroupMessageApi extends RequestParams {

    private String endSMsgId;
    private String groupId;
    private String isThanMsgId;
    private int pageNumber;
    private int pageSize;
    private int pageStart;
    private String sMsgId;
    private String userUid;

    public FindGroupMessageApi() {
        setPath(StringDecoder._se_v1("").intern());
        setParaType(ParamType.JSON);
    }

    /**
     * The message id parameters (the end id, the id given to setsMsgId and the isThan id) are
     * Strings passed through unchecked, so null or empty values reach addParam as given.
     */
    public FindGroupMessageApi setEndSMsgId(String endSMsgId) {
        addParam(StringDecoder._se_v1("").intern(), endSMsgId);
        return this;
    }

    public FindGroupMessageApi setGroupId(String groupId) {
        addParam(StringDecoder._se_v1("").intern(), groupId);
        return this;
    }

    public FindGroupMessageApi setIsThanMsgId(String isThanMsgId) {
        addParam(StringDecoder._se_v1("").intern(), isThanMsgId);
        return this;
    }

    public FindGroupMessageApi setPageNumber(int pageNumber) {
        addParam(StringDecoder._se_v1("").intern(), pageNumber);
        return this;
    }


    /**
     * Paging is split over pageNumber, pageSize and pageStart, each added separately with no check
     * that they agree.
     */
    public FindGroupMessageApi setPageSize(int pageSize) {
        addParam(StringDecoder._se_v1("").intern(), pageSize);
        return this;
    }

    public FindGroupMessageApi setPageStart(int pageStart) {
        addParam(StringDecoder._se_v1("").intern(), pageStart);
        return this;
    }

    public FindGroupMessageApi setUserUid(String userUid) {
        addParam(StringDecoder._se_v1("").intern(), userUid);
        return this;
    }

    public FindGroupMessageApi setsMsgId(String sMsgId) {
        addParam(StringDecoder._se_v1("").intern(), sMsgId);
        return this;
    }
}
