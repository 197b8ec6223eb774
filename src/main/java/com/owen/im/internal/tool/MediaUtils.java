package com.owen.im.internal.tool;

import android.media.MediaMetadataRetriever;

/**
 * 音视频时长（毫秒），读不到时为 0
 */
public final class MediaUtils {

    private MediaUtils() {
    }

    public static long getVoiceLength(String path) {
        return getDuration(path);
    }

    public static long getVideoLength(String path) {
        return getDuration(path);
    }

    private static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
