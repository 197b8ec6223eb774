package com.owen.im.callback.interfaces;

/**
 * 转发结果
 */
public interface SendForwardResultListener {
    void onResult(boolean success, int subCode, String msg);
}
