/*
 * Size checks for message media and files. The limits are public mutable statics, read again on
 * every call.
 */
package com.alneno.base.utils;

import com.luck.picture.lib.entity.LocalMedia;

public class MessageMediaUtil {

    public static long maxMediaSizeMb = 30;
    public static long maxFileSizeMb = 200;
    public static long maxDimension = 25000;

    public static boolean isOversized(LocalMedia localMedia, long sizeBytes) {
        // 30 MB is 31,457,280 bytes: a size equal to that passes, one byte more fails. Either side
        // longer than 25000 also fails.
        long maxSizeBytes = maxMediaSizeMb * 1024 * 1024;
        return sizeBytes > maxSizeBytes ||
                (localMedia.getHeight() > maxDimension || localMedia.getWidth() > maxDimension);
    }

    public static boolean isFileTooLarge(long sizeBytes) {
        long maxSizeBytes = maxFileSizeMb * 1024 * 1024;
        return sizeBytes > maxSizeBytes;
    }
}
