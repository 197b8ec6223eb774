/*
 * Describes a JSON update request to Api.quickWebUpdate for the entry named by qaUuid. It carries
 * the same picture, URL, name, password and password switch fields as the create request, and
 * setters return this so the request builds in one chain.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 修改
 * */
public class QuickWebUpdateApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return Api.quickWebUpdate;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    private String qaAppPic;
    private String qaAppUrl;
    private String qaName;
    private String qaPwd;
    private String qaPwdBefore;
    /**
     * qaPwdOpen is a primitive int, so it holds 0 rather than null when its setter is not called.
     */
    private int qaPwdOpen;
    private String qaUuid;

    public QuickWebUpdateApi setQaAppPic(String qaAppPic) {
        this.qaAppPic = qaAppPic;
        return this;
    }

    public QuickWebUpdateApi setQaAppUrl(String qaAppUrl) {
        this.qaAppUrl = qaAppUrl;
        return this;
    }

    public QuickWebUpdateApi setQaName(String qaName) {
        this.qaName = qaName;
        return this;
    }

    public QuickWebUpdateApi setQaPwd(String qaPwd) {
        this.qaPwd = qaPwd;
        return this;
    }

    public QuickWebUpdateApi setQaPwdOpen(int qaPwdOpen) {
        this.qaPwdOpen = qaPwdOpen;
        return this;
    }

    public QuickWebUpdateApi setQaUuid(String qaUuid) {
        this.qaUuid = qaUuid;
        return this;
    }
}
