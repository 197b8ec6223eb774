/*
 * Describes the request that ForceOfflineInfoHelper.queryBanInfo sends, carrying the ban target
 * code and ban type with a JSON body type. b() returns the saved SpManager value when it is
 * non-empty, otherwise the boot config URL, otherwise an empty string. It resolves the address the
 * same way AccountCurfewApi does.
 */
package com.alneno.base.http.api;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.model.BootInfo;

/**
 * 获取封停账号信息
 */
public class CheckBanInfoApi implements IRequestApi, IRequestType, IRequestServer{

    @Override
    public String b() {
        //优先使用已保存的地址
        String savedValue = SpManager.getInstance().getSavedValue();
        // Each call to b() reads SpManager again, so a newly saved value applies to the next
        // address lookup.
        if (!TextUtils.isEmpty(savedValue)) {
            return savedValue;
        }
        //其次使用启动配置中的地址
        BootInfo bootInfo = SpManager.getInstance().getBootInfo();
        if (bootInfo != null && bootInfo.getConfigInfo() != null) {
            if (TextUtils.isEmpty(bootInfo.getConfigInfo().getUrl())) {
                return "";
            }
            return bootInfo.getConfigInfo().getUrl();
        }
        return "";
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

    /**
     * ForceOfflineInfoHelper passes the user uid here as the ban target code.
     */
    public CheckBanInfoApi setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * No range check is made; ForceOfflineInfoHelper forwards its caller's banType unchanged.
     */
    public CheckBanInfoApi setBanType(int banType) {
        this.banType = banType;
        return this;
    }

}
