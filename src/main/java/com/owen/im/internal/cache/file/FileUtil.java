package com.owen.im.internal.cache.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文件名与目录列举
 */
public final class FileUtil {

    private FileUtil() {
    }

    public static String getFileNameFromPath(String path) {
        if (path == null) {
            return "";
        }
        int index = path.lastIndexOf('/');
        return index >= 0 ? path.substring(index + 1) : path;
    }

    public static String getFileName(String path) {
        return getFileNameFromPath(path);
    }

    /** 文件扩展名（小写，不含点），没有时为空串 */
    public static String getFileType(String name) {
        if (name == null) {
            return "";
        }
        int index = name.lastIndexOf('.');
        return index >= 0 && index < name.length() - 1 ? name.substring(index + 1).toLowerCase() : "";
    }

    public static String getFileExtension(String path) {
        return getFileType(getFileNameFromPath(path));
    }

    public static String getMimeType(String path) {
        String type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(path));
        return type == null ? "" : type;
    }

    public static long getModifyTime(File file) {
        return file == null ? 0 : file.lastModified();
    }

    public static List<File> listFiles(String dirPath, FileFilter filter, boolean recursive, Comparator<File> order) {
        List<File> result = new ArrayList<>();
        collect(new File(dirPath), filter, recursive, result);
        if (order != null) {
            Collections.sort(result, order);
        }
        return result;
    }

    private static void collect(File dir, FileFilter filter, boolean recursive, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (recursive) {
                    collect(file, filter, true, out);
                }
            } else if (filter == null || filter.accept(file)) {
                out.add(file);
            }
        }
    }

    /** 发送前处理图片：长边超过 1920 时缩成 JPEG 副本（与原图同目录），否则原样返回 */
    public static File processImage(File image) {
        return scaledCopy(image, 1920, "_send.jpg");
    }

    /** 图片缩略图：长边不超过 320 的 JPEG 副本 */
    public static File createThumbnail(File image) {
        return scaledCopy(image, 320, "_thumb.jpg");
    }

    private static File scaledCopy(File image, int maxSide, String suffix) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= maxSide) {
            return image;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath(), options);
        if (bitmap == null) {
            return image;
        }
        int decoded = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (decoded > maxSide) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, bitmap.getWidth() * maxSide / decoded),
                    Math.max(1, bitmap.getHeight() * maxSide / decoded), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File out = new File(image.getParentFile(), image.getName() + suffix);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            return out;
        } catch (java.io.IOException e) {
            return image;
        } finally {
            bitmap.recycle();
        }
    }
}
