/*
 * Reports errors through LoganHelper only after setOverseaVersion(true) has been called; the flag
 * starts false, so until then uploadError does nothing.
 */
package com.alneno.jimsdk.utils;

import com.drasano.LoganHelper;

public class LoggerUploadUtil {
    private static boolean sOverseaVersion = false;

    public static void setOverseaVersion(boolean overseaVersion) {
        LoggerUploadUtil.sOverseaVersion = overseaVersion;
    }

    public static void uploadError(Throwable throwable) {
        if (sOverseaVersion) {
            LoganHelper.getInstance().recordExceptionLog("", "");
        }
    }
}
