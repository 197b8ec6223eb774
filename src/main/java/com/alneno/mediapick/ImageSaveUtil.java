/*
 * Writes bitmaps either to a file or into the MediaStore, and renders views into bitmaps.
 * ensureDirectory and createFile prepare a new, empty target file. saveBitmapToFile checks the
 * bitmap, recreates the file and compresses into a buffered stream. saveBitmap chooses its path by
 * API level. Below Q it checks the storage permission, writes into the public DCIM directory
 * through saveBitmapToFile and broadcasts the file's Uri. On Q and above it inserts a MediaStore
 * row, streams the compressed image into it, then clears a flag column, deleting the row if
 * writing throws. Failures found by these checks return false or null instead of throwing.
 */
package com.alneno.mediapick;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageSaveUtil {

    /**
     * 确保目录存在
     *
     * @param directory 目录
     * @return 结果
     */
    public static boolean ensureDirectory(final File directory) {
        // A null directory is reported as false rather than throwing.
        if (directory == null) {
            return false;
        }

        // An existing path counts only when it is a directory; a regular file with that name gives
        // false and is left untouched.
        if (directory.exists()) {
            return directory.isDirectory();
        }

        // mkdirs also creates any missing parents and returns false if any step fails.
        return directory.mkdirs();
    }

    /**
     * 通过文件路径创建可写入的文件
     *
     * @param path  文件路径
     * @param clear 文件存在是否清空
     * @return 结果
     */
    public static boolean createFile(final File path, final boolean clear) {
        if (path == null) {
            return false;
        }

        // With clear set to false, an existing path is accepted only when it is a regular file,
        // and its content is kept.
        if (path.exists()) {
            if (!clear) {
                return path.isFile();
            }

            // With clear set, the old file is deleted so that createNewFile below starts empty; a
            // failed delete returns false.
            if (!path.delete()) {
                return false;
            }
        }

        // A path with no parent, such as a bare relative name, makes getParentFile return null, so
        // ensureDirectory returns false and no file is created.
        if (!ensureDirectory(path.getParentFile())) {
            return false;
        }

        try {
            // createNewFile returns false if the file already exists at this point; an IOException
            // is swallowed and also ends in false.
            return path.createNewFile();
        } catch (final IOException ignored) {
        }
        return false;
    }

    /**
     * 判断一个 Bitmap 是否是空的（不包含任何像素数据）
     *
     * @param bitmap Bitmap
     * @return 结果
     */
    public static boolean isEmptyBitmap(final Bitmap bitmap) {
        // null is tested first, so the later calls cannot hit a null bitmap. A recycled bitmap, or
        // one with a zero dimension, also counts as empty.
        return bitmap == null
                || bitmap.isRecycled()
                || bitmap.getWidth() == 0
                || bitmap.getHeight() == 0;
    }

    /**
     * 判断所需权限是否已授予（低于 API 23 时视为已授予）
     * @param context context
     * @return 结果
     */
    public static boolean hasStoragePermission(final Context context) {
        // Before API 23, permissions are granted at install time, so the result is true. From 23
        // on, the runtime grant of the permission named by the decoded string is checked.
        return Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(context,
                StringDecoder._se_v1("").intern()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 保存 Bitmap 到 File
     * @param bitmap bitmap
     * @param file file
     * @param format format
     * @param quality quality
     * @param saveAndRecycle whether to recycle the bitmap after writing
     */
    public static boolean saveBitmapToFile(final Bitmap bitmap,
                                           final File file,
                                           final Bitmap.CompressFormat format,
                                           final int quality,
                                           final boolean saveAndRecycle) {
        // Stays false unless compress reports success.
        boolean success = false;

        if (isEmptyBitmap(bitmap)) {
            SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return success;
        }

        if (bitmap.isRecycled()) {
            SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return success;
        }

        // createFile is called with clear set to true, so a file already at this path is replaced.
        if (!createFile(file, true)) {
            SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return success;
        }

        OutputStream os = null;
        try {
            // The FileOutputStream is wrapped by Sentry's instrumentation factory and then
            // buffered. Closing the buffered stream in finally flushes it and closes the wrapped
            // streams.
            os = new BufferedOutputStream(SentryFileOutputStream.Factory.create(new FileOutputStream(file), file));
            success = bitmap.compress(format, quality, os);
            // The bitmap is recycled only after compress and only on request, so the caller must
            // not use it after passing true.
            if (saveAndRecycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (final IOException ignored) {
            ignored.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (final IOException ignored) {
                }
            }
        }
        return success;
    }

    /**
     * 保存 Bitmap 到 MediaStore
     *
     * @param bitmap       bitmap
     * @param format       format
     * @param quality      quality
     * @param saveAndRecycle whether to recycle the bitmap after saving
     * @return uri
     */
    public static Uri saveBitmap(Context context, final Bitmap bitmap,
                                 final Bitmap.CompressFormat format,
                                 final int quality,
                                 final boolean saveAndRecycle) {
        // JPEG takes its suffix from the decoded string; any other format uses its enum name, such
        // as PNG.
        String suffix = Bitmap.CompressFormat.JPEG == format ? StringDecoder._se_v1("").intern() : format.name();
        // The name joins the current time in milliseconds, the quality and the suffix, using
        // decoded separators.
        final String fileName = System.currentTimeMillis() + StringDecoder._se_v1("").intern() + quality + StringDecoder._se_v1("").intern() + suffix;
        // Q is API 29; older releases write the file directly, newer ones go through MediaStore.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!hasStoragePermission(context)) {
                SentryLogcatAdapter.d("", "");
                return null;
            }
            // The DCIM directory does not have to exist yet, because createFile inside
            // saveBitmapToFile creates missing parents.
            File path =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File file = new File(path, fileName);
            if (!saveBitmapToFile(bitmap, file, format, quality, saveAndRecycle)) {
                return null;
            }
            Uri uri = null;
            // A Uri is built and broadcast only if the file exists after writing; otherwise null
            // is returned.
            if (file.exists()) {
                uri = Uri.parse("" + file.getAbsolutePath());
                Intent intent = new Intent("");
                intent.setData(uri);
                context.sendBroadcast(intent);

            }
            return uri;
        } else {
            String mExternalStorageState = Environment.getExternalStorageState();
            Uri contentUri;
            // The storage state is compared with a decoded value. A match selects the external
            // image collection; anything else selects the internal one.
            if (mExternalStorageState.equals(StringDecoder._se_v1("").intern())) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else {
                contentUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            }
            ContentValues values = new ContentValues();

            values.put(StringDecoder._se_v1("").intern(), fileName);
            values.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            // 写入期间置为 1，写完后置为 0
            String key = StringDecoder._se_v1("").intern();

            String localPath;
            localPath = Environment.DIRECTORY_DCIM+StringDecoder._se_v1("").intern();
            values.put(StringDecoder._se_v1("").intern(), localPath);
            // The row is inserted with the flag set to 1 before any bytes are written to it.
            values.put(key, 1);
            ContentResolver resolver = context.getContentResolver();
            // If insert returns null, nothing was created, so there is nothing to delete.
            Uri uri = resolver.insert(contentUri, values);
            OutputStream os = null;
            if (uri == null){
                return null;
            }
            try {
                os = resolver.openOutputStream(uri);
                // The flag update runs after compress whatever compress returns; only an exception
                // reaches the delete in the catch block.
                bitmap.compress(format,quality,os);
                values.clear();
                values.put(key, 0);
                // Null selection and arguments are enough because the Uri already names the single
                // row.
                resolver.update(uri, values, null, null);
            } catch (Exception e){
                e.printStackTrace();
                // 图片保存失败删除该条数据
                resolver.delete(uri, null, null);
                return null;
            }  finally {
                // The stream is closed here even after the catch has deleted the row and returned.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException ignore) {
                    }
                }
            }
            return uri;
        }
    }

    /**
     * 利用Canvas 直接去绘制View中的内容
     *
     * @param view View
     * @return Bitmap
     */
    public static Bitmap createBitmapFromView(final View view) {
        // ARGB_4444 takes 2 bytes per pixel. createBitmap throws for a zero width or height, so
        // the view must already be laid out.
        final Bitmap viewBitmap =
          Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
        final Canvas canvas = new Canvas(viewBitmap);
        // Draws the view's current state, including its children, onto the bitmap-backed canvas.
        view.draw(canvas);
        return viewBitmap;
    }
}
