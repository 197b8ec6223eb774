package com.alneno.jimsdk.jetim.manager;

import com.alneno.jimsdk.http.model.LoginModel;

/**
 * 当前用户的提醒设置：震动（isShakeNotice）与铃声（isVoiceNotice）
 */
public class NotifyConfig {
    private final LoginModel userInfo;

    public NotifyConfig(LoginModel userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isVibrateEnabled() {
        return userInfo != null && "1".equals(userInfo.getIsShakeNotice());
    }

    public boolean isRingEnabled() {
        return userInfo != null && "1".equals(userInfo.getIsVoiceNotice());
    }
}
