/*
 * Measures and clears the app's cached data, both in a disk cache utility and in several
 * directories. calculateCacheSize and clearAllCache run their work on the shared IO thread pool
 * and post results to the main thread through mainHandler, so a given listener runs on the UI
 * thread. Size comes from getTotalCacheSizeBytes, which adds recursive folder sizes from
 * getFileSize, and formatSize turns it into text; clearing walks directories with deleteRecursive.
 */
package app.client.android.modules.mine.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.luck.picture.lib.manager.PictureCacheManager;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    public static Long getTotalCacheSize(Context context) {
        return CacheUtils.getTotalCacheSizeBytes(context);
    }

    public static String formatSizeText(double size) {
        // The result is a bare number in whichever unit formatSize picks, with no unit suffix.
        return formatSize(size);
    }

    /**
     * Created when the class loads and bound to the main looper; both async methods post their
     * callbacks through it.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 清除缓存
     */
    public static void clearAllCache(final Context context, final ClearCacheListener clearCacheListener) {
        // Deletion order is picture-selector caches, the disk cache utility, a named subfolder of
        // the internal cache, a named external files folder, the whole external cache dir, then
        // the external-cache subpath; the listener is posted only after all of these return.
        ThreadUtils.getIoPool().execute(new Runnable() {
            @Override
            public void run() {
                PictureCacheManager.deleteAllCacheDirFile(context);
                CacheDiskUtils.getInstance().clear();
                String cacheSubDir;
                // cacheSubDir is assigned inside this expression and reused below to build the
                // external cache subpath.
                deleteDir(new File(context.getCacheDir() + StringDecoder._se_v1("").intern()
                        + (cacheSubDir = StringDecoder._se_v1("").intern())).getPath(), true);
                // 外部存储不可用时外部目录为 null
                File externalFilesDir = context.getExternalFilesDir(StringDecoder._se_v1("").intern());
                if (externalFilesDir != null) {
                    deleteDir(externalFilesDir.getPath(), true);
                }
                String externalCacheSubPath = context.getExternalCacheDir() + cacheSubDir;
                File externalCacheDir = context.getExternalCacheDir();
                if (externalCacheDir != null) {
                    deleteDir(externalCacheDir.getPath(), true);
                }
                deleteDir(externalCacheSubPath, true);
                if (clearCacheListener != null) {
                    getMainHandler().post(() -> clearCacheListener.onCleared());
                }
            }
        });
    }

    public interface ClearCacheListener {
        void onCleared();
    }

    public interface CalculationListener {
        void onResult(String size);
    }

    /**
     * 计算App缓存
     */
    public static void calculateCacheSize(final Context context, final CalculationListener calculationListener) {
        // The Long is unboxed and widened to double for formatSizeText; the size is computed
        // either way, but the text is posted only when a listener was given.
        ThreadUtils.getIoPool().execute(new Runnable() {
            @Override
            public void run() {
                Long size = getTotalCacheSize(context);
                String text = formatSizeText(size);
                if (calculationListener != null) {
                    getMainHandler().post(() -> calculationListener.onResult(text));
                }
            }
        });
    }

    public static void deleteDir(String dir, boolean self) {
        deleteRecursive(dir, self);
    }

    /**
     * 递归删除目录内容；self 为 true 时，文件或已清空的目录本身也一并删除
     */
    public static void deleteRecursive(String path, boolean self) {
        // Null or empty paths are ignored. Children are always deleted with self true, so with
        // self false only the top directory survives, emptied; a directory is removed only if
        // nothing is left in it after recursion.
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File temp : files) {
                        deleteRecursive(temp.getAbsolutePath(), true);
                    }
                }
                if (self) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {
                        if (file.listFiles().length == 0) {
                            file.delete();
                        }
                    }
                }

            } catch (Exception e) {
                // Each recursive call has its own try, so a failure in one subtree is printed
                // while its siblings are still processed.
                e.printStackTrace();
            }

        }
    }

    public static String formatSize(double size) {
        // Divides by 1024 per step until the value drops below one of the next unit; e.g. 1536
        // gives 1.5 KB, below 1 MB, so "1.50", and 3145728 gives 3 MB, so "3.00".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1024 bytes the raw double is returned, e.g. 512 gives "512.0".
            return size + "";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "";
    }


    /**
     * 获取程序缓存的大小 (byte)
     */
    public static Long getTotalCacheSizeBytes(Context context) {
        // Sums nine sources: the disk cache utility, the internal cache dir, the external cache
        // dir, the external Download, Movies, Music and Pictures dirs, a named folder inside
        // getExternalFilesDir(""), and one more named external files dir, logging several under
        // one decoded tag. Unavailable external dirs come back null and count as 0 through
        // getFileSize.
        long cacheSize = CacheDiskUtils.getInstance().getCacheSize();
        String cacheSizeMessage = StringDecoder._se_v1("").intern() + cacheSize;
        String logTag = StringDecoder._se_v1("").intern();
        SentryLogcatAdapter.d(logTag, cacheSizeMessage);
        Long aLong = getInternalCacheSize(context);
        SentryLogcatAdapter.d(logTag, StringDecoder._se_v1("").intern() + aLong);
        Long bLong = getFileSize(context.getExternalCacheDir());
        SentryLogcatAdapter.d(logTag, StringDecoder._se_v1("").intern() + bLong);
        Long downloadDirSize = getFileSize(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
        Long videoDirSize = getFileSize(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES));
        Long audioDirSize = getFileSize(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC));
        Long originImageDirSize = getFileSize(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        SentryLogcatAdapter.d(logTag, StringDecoder._se_v1("").intern() + originImageDirSize);
        File cacheDir = context.getExternalFilesDir("");
        File cacheFile = cacheDir == null ? null : new File(cacheDir.getAbsolutePath(), StringDecoder._se_v1("").intern());
        Long cacheDirSize = getFileSize(cacheFile);
        Long filesDirSize = getFileSize(context.getExternalFilesDir(StringDecoder._se_v1("").intern()));
        return cacheSize + aLong + bLong + downloadDirSize + videoDirSize + audioDirSize + originImageDirSize + cacheDirSize + filesDirSize;
    }

    /**
     * 取得文件夹大小
     */
    public static long getFileSize(File f) {
        // Adds file lengths recursively without counting directory entries themselves; a null
        // argument throws inside the try and yields 0, and an unlistable directory adds 0.
        long size = 0;
        try {
            File[] flist = f.listFiles();
            if (flist != null) {
                for (int i = 0; i < flist.length; i++) {
                    if (flist[i].isDirectory()) {
                        size = size + getFileSize(flist[i]);
                    } else {
                        size = size + flist[i].length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取手机上的内部缓存文件的大小
     */
    public static Long getInternalCacheSize(Context context) {
        Long mCacheSize;
        try {
            // Concatenating with an empty string turns the cache File into its path before a new
            // File is built from it.
            mCacheSize = getFileSize(new File(context.getCacheDir() + ""));
            return mCacheSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }
}
