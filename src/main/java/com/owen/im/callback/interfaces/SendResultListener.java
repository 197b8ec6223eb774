package com.owen.im.callback.interfaces;

/**
 * 撤回等操作的结果
 */
public interface SendResultListener {
    void onResult(String msgId, boolean success);
}
