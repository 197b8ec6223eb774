package com.alneno.jimsdk.jetim.manager;

import android.content.Context;

import com.owen.im.OIM;
import com.alneno.jimsdk.jetim.ConfigEntity;
import com.alneno.jimsdk.model.BootInfo;
import com.alneno.jimsdk.utils.SpManager;

/**
 * SDK 配置：当前配置、上下文、登录用户，以及按配置连接 IM
 */
public class ConfigManager {
    public ConfigEntity config;

    public ConfigManager() {
        config = new ConfigEntity();
    }

    public ConfigEntity getConfig() {
        return config;
    }

    public void setConfig(ConfigEntity config) {
        this.config = config;
    }

    public Context getContext() {
        return config.getContext();
    }

    public String getUserId() {
        return config.getUserId();
    }

    /** 当前登录用户：登录后写入配置的那一份（用户名、昵称、头像），资料修改也改在这里 */
    public ConfigEntity getCurrentUser() {
        return config;
    }

    /** 当前登录用户的资料 */
    public ConfigEntity getUserInfo() {
        return getCurrentUser();
    }

    /** 当前用户的提醒设置（震动、铃声） */
    public NotifyConfig getNotifyConfig() {
        return new NotifyConfig(config);
    }

    /** 用配置中的用户与令牌登录 IM 服务；所属组织为启动配置中的租户码 */
    public void connect() {
        BootInfo bootInfo = SpManager.getInstance().getBootInfo();
        OIM.getInstance().setOrgName(bootInfo == null || bootInfo.getConfigInfo() == null ? null : bootInfo.getConfigInfo().getTenantCode());
        OIM.getInstance().getConnectionManager().login(config.getUserId(), config.token);
    }
}
