/*
 * Describes a JSON delete request sent to Api.quickWebDelete that names the entry by qaUuid along
 * with an appType string; both setters return this, so one chain sets them.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 删除
 * */
public class QuickWebDeleteApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return Api.quickWebDelete;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    private String appType;
    private String qaUuid;

    public QuickWebDeleteApi setAppType(String appType) {
        this.appType = appType;
        return this;
    }

    public QuickWebDeleteApi setQaUuid(String qaUuid) {
        this.qaUuid = qaUuid;
        return this;
    }
}
