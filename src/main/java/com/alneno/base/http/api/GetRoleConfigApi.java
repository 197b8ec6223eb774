/*
 * Requests the role configuration through a JSON request with no fields, whose path comes from
 * StringDecoder and is interned on each call.
 */
package com.alneno.base.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/** 功能：获取角色配置 */
public class GetRoleConfigApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

}
