/*
 * Describes a JSON request to Api.quickWebGetDetail for a single entry, named by qaUuid and sent
 * with qaPwd; the two chained setters may be called in either order.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 获取详情
 * */
public class QuickWebGetDetailApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return Api.quickWebGetDetail;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
    private String qaUuid;
    private String qaPwd;

    public QuickWebGetDetailApi setQaPwd(String qaPwd) {
        this.qaPwd = qaPwd;
        return this;
    }

    public QuickWebGetDetailApi setQaUuid(String qaUuid) {
        this.qaUuid = qaUuid;
        return this;
    }
}
