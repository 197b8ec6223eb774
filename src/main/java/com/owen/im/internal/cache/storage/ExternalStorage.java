package com.owen.im.internal.cache.storage;

import android.content.Context;

import java.io.File;

/**
 * 应用专属外部存储（不可用时退回内部存储）下的目录
 */
public final class ExternalStorage {

    private ExternalStorage() {
    }

    public static String getStorageDir(Context context, String name) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
