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
}
