package com.owen.im.callback.interfaces;

/**
 * 群/会话设置操作结果
 */
public interface GroupOperateListener {
    void onSuccess();

    void onFail(int code, String msg);
}
