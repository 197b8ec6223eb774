package com.alneno.jimsdk.jetim.manager;

import com.alneno.jimsdk.jetim.ConfigEntity;

/**
 * 当前用户的提醒设置：震动与铃声，取自 SDK 配置（MainActivity 按用户的系统设置写入）
 */
public class NotifyConfig {
    private final ConfigEntity config;

    public NotifyConfig(ConfigEntity config) {
        this.config = config;
    }

    public boolean isVibrateEnabled() {
        return config != null && config.isVibrate();
    }

    public boolean isRingEnabled() {
        return config != null && config.voiceNotice;
    }
}
