/*
 * Reports the free bytes on the device's default storage, either directly on the calling thread or
 * on a ThreadUtils IO worker that hands the answer to a listener. From API 26 it asks
 * StorageStatsManager about the default volume; below that it runs StatFs on the external storage
 * directory. An IOException from the stats query, or any failure inside the async task, comes back
 * as 0.
 */
package com.alneno.base.store;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;
import java.io.IOException;

public class AvailableSizeUtil {

    /***
     * 获取设备可用的存储空间
     */
    public static long getAvailableSize(Context context) {
        // 获取磁盘可用的容量
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The service name is decoded at runtime, and the result is cast to
            // StorageStatsManager.
            StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(StringDecoder._se_v1("").intern());
            try {
                return storageStatsManager.getFreeBytes(StorageManager.UUID_DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed query looks the same as a full volume to the caller.
                return 0;
            }
        } else {
            File dataFile = Environment.getExternalStorageDirectory();
            StatFs availStats = new StatFs(dataFile.getPath());
            // getAvailableBytes counts only the blocks the app may use, which can be fewer than
            // the total free blocks.
            return availStats.getAvailableBytes();
        }
    }

    public static void getAvailableSizeAsync(Context context,
                                      OnGetStorageSpaceListener listener) {
        // doInBackground runs getAvailableSize on an IO pool thread. Its return value leads to
        // onSuccess, and a thrown failure leads to onFail.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Long>() {
            @Override
            public Long doInBackground() {
                return getAvailableSize(context);
            }

            @Override
            public void onSuccess(Long result) {
                if (listener != null) {
                    listener.onSpaceObtained(result);
                }
            }

            @Override
            public void onFail(Throwable t) {

                // Any failure is reported as 0 bytes, so the listener sees it as no free space at
                // all.
                if (listener != null) {
                    listener.onSpaceObtained(0L);
                }
            }
        });
    }

    /**
     * It has a single method, so callers can pass a lambda, as DeviceStorageManager does.
     */
    public interface OnGetStorageSpaceListener {
        public void onSpaceObtained(long cacheInByte);
    }

}
