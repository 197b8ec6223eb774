package com.owen.im.internal.listener;

/**
 * 服务端下发的信令
 */
public interface SignalingRecListener {
    /**
     * 服务端要求上传该用户最近的日志
     */
    void onPublishLogs(String uid);
}
