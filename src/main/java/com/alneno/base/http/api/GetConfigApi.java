/*
 * Fetches configuration from Api.getConfig as a JSON request; its one field, projectId, has no
 * setter, so it always keeps the value assigned in its declaration.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/** 功能：获取配置 */
public class GetConfigApi implements IRequestApi, IRequestType {

    /** 项目ID */
    private String projectId = "";

    @Override
    public String getApi() {
        return Api.getConfig;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
