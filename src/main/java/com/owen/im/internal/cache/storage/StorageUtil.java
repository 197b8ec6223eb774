package com.owen.im.internal.cache.storage;

import android.content.Context;

import java.io.File;

/**
 * 当前用户的附件存储根目录（&lt;外部存储&gt;/&lt;uid&gt;/）与各类别目录
 */
public final class StorageUtil {

    private static String rootPath;

    private StorageUtil() {
    }

    public static void init(Context context, String uid) {
        rootPath = ExternalStorage.getStorageDir(context, uid == null ? "" : uid);
    }

    public static String getDirectory(StorageType type) {
        String dir = (rootPath == null ? "" : rootPath) + type.getStorageDirectoryName();
        new File(dir).mkdirs();
        return dir;
    }

    public static String getWritePath(String fileName, StorageType type) {
        String path = getDirectory(type) + fileName;
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return path;
    }

    /** 下载文件的本地保存路径（文件目录下） */
    public static String buildFilePath(String fileName, String remotePath) {
        return getWritePath(fileName, StorageType.TYPE_FILE);
    }

    /** 文件目录所在的存储是否还有 bytes 字节可用 */
    public static boolean hasEnoughSpace(long bytes) {
        return new File(getDirectory(StorageType.TYPE_FILE)).getUsableSpace() >= bytes;
    }
}
