package com.alneno.base.audio;

/**
 * 语音播放状态回调，id 为播放时传入的消息标识
 */
public interface VoicePlayListener {
    void onStart(String id);

    void onProgress(String id, int progress);

    void onComplete(String id);
}
