package com.owen.im.internal.cache.file;

import java.io.File;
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
}
