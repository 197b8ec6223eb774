package com.owen.im.internal.listener;

/**
 * 服务端信令：要求上传日志
 */
public interface SignalingRecListener {
    void onPublishLogs(String uid);
}
