package com.alneno.base.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * 语音消息播放：同一时间只播一条，播放新的一条时停止上一条；按进度百分比回调
 */
public class VoicePlayer {
    private static final long PROGRESS_INTERVAL = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private VoicePlayListener listener;
    private String playingId;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying() && listener != null) {
                int duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    listener.onProgress(playingId, mediaPlayer.getCurrentPosition() * 100 / duration);
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private VoicePlayer() {
    }

    public static VoicePlayer getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * @param isOrigin true 时播放传入的地址本身（本地文件或网络地址）
     */
    public void play(VoicePlayListener listener, String id, String url, Context context, boolean isOrigin) {
        stop();
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onComplete(id);
            }
            return;
        }
        this.listener = listener;
        this.playingId = id;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                if (this.listener != null) {
                    this.listener.onStart(id);
                }
                handler.post(progressTask);
            });
            mediaPlayer.setOnCompletionListener(mp -> finish());
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                finish();
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            finish();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTask);
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            finish();
        }
    }

    public void onDestroy() {
        handler.removeCallbacks(progressTask);
        release();
        listener = null;
        playingId = null;
    }

    private void finish() {
        handler.removeCallbacks(progressTask);
        release();
        VoicePlayListener l = listener;
        String id = playingId;
        listener = null;
        playingId = null;
        if (l != null) {
            l.onComplete(id);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static class InstanceHolder {
        public static final VoicePlayer instance = new VoicePlayer();
    }
}
