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
        int s = Integer.parseInt((mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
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
        int s = Integer.parseInt((mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s / 1000;
    }
}
