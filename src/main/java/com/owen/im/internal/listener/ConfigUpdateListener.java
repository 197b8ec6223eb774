package com.owen.im.internal.listener;

import com.owen.im.proto.message.UserTranslateConfigUploadMessage;

/**
 * 配置更新监听回调
 */
public interface ConfigUpdateListener {

    /**
     * 翻译配置更新监听
     */
    void onTranslateConfigUpdated(UserTranslateConfigUploadMessage configModel);

    /**
     * 配置同步成功
     */
    void onConfigSynced();

    /**
     * 配置更新失败
     */
    void onConfigUpdateFailed();

}
