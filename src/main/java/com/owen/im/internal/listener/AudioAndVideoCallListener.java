package com.owen.im.internal.listener;

import com.owen.im.internal.model.message.call.ICallEvent;

/**
 * 音视频通话事件
 */
public interface AudioAndVideoCallListener {
    void onCallEvent(ICallEvent event);
}
