/*
 * Reads a media file's duration in whole seconds through MediaMetadataRetriever, returning 0 for
 * an empty path, a missing file or a file with no duration metadata. The two methods do the same
 * work and differ only in their return type.
 */
package com.alneno.jimsdk.jetim.utils;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;

import java.io.IOException;

public class MediaUtils {
    public static long getMediaDuration(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        if (!FileUtils.isFileExists(path)) {
            return 0;
        }
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(path);
        //文件没有时长信息时按 0 处理
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        int s = TextUtils.isEmpty(duration) ? 0 : Integer.parseInt(duration);
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The metadata value is in milliseconds and integer division truncates, so 1999 ms gives 1
        // second.
        return s / 1000;
    }

    public static int getMediaDurationInt(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        if (!FileUtils.isFileExists(path)) {
            return 0;
        }
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(path);
        //文件没有时长信息时按 0 处理
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        int s = TextUtils.isEmpty(duration) ? 0 : Integer.parseInt(duration);
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Same truncation as getMediaDuration, so 2500 ms gives 2.
        return s / 1000;
    }
}
