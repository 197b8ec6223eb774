/*
 * Describes a JSON create request sent to Api.quickWebCreate. Chained setters fill in the picture,
 * URL, name, password and password switch, and these go in the body.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 新增
 * */
public class QuickWebCreateApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return Api.quickWebCreate;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    private String qaAppPic;
    private String qaAppUrl;
    private String qaName;
    private String qaPwd;
    /**
     * qaPwdOpen is a primitive int, so it holds 0 unless setQaPwdOpen is called.
     */
    private int qaPwdOpen;

    public QuickWebCreateApi setQaAppPic(String qaAppPic) {
        this.qaAppPic = qaAppPic;
        return this;
    }

    public QuickWebCreateApi setQaAppUrl(String qaAppUrl) {
        this.qaAppUrl = qaAppUrl;
        return this;
    }

    public QuickWebCreateApi setQaName(String qaName) {
        this.qaName = qaName;
        return this;
    }

    public QuickWebCreateApi setQaPwd(String qaPwd) {
        this.qaPwd = qaPwd;
        return this;
    }

    public QuickWebCreateApi setQaPwdOpen(int qaPwdOpen) {
        this.qaPwdOpen = qaPwdOpen;
        return this;
    }
}
