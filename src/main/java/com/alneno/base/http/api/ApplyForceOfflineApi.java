/*
 * Describes a JSON-body request carrying a ban target code and a ban type, both set through
 * chainable setters. Unlike CheckBanInfoApi, b() returns the SpManager saved value directly, with
 * no fallback to the boot config. Whatever getSavedValue returns, empty included, is used as is.
 */
package com.alneno.base.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.alneno.base.utils.SpManager;

public class ApplyForceOfflineApi implements IRequestApi, IRequestType, IRequestServer{

    @Override
    public String b() {
        return SpManager.getInstance().getSavedValue();
    }

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * 封停对象的标识
     */
    private String code;

    /**
     * 被封停类型，1:封停用户
     */
    private int banType;

    public ApplyForceOfflineApi setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * No range check is made; any int is stored and sent.
     */
    public ApplyForceOfflineApi setBanType(int banType) {
        this.banType = banType;
        return this;
    }
}
