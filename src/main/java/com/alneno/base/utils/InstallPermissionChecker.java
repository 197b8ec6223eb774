/*
 * Checks and requests permission to install packages from unknown sources, which exists only from
 * Android O. Below O the check reports true and the request does nothing. The check asks
 * PackageManager, and the request opens a settings screen for this package, using an Intent action
 * and Uri scheme taken from decoded strings.
 */
package com.alneno.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import apkmanager.stringen.v1.StringDecoder;

public class InstallPermissionChecker {
    /**
     * 检查是否有安装未知来源应用的权限
     *
     */
    public static boolean canRequestInstall(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    /**
     * 跳转到系统设置页，引导用户开启权限
     *
     */
    public static void requestInstallPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(StringDecoder._se_v1("").intern());
            Uri uri = Uri.fromParts(StringDecoder._se_v1("").intern(), activity.getPackageName(), null);
            intent.setData(uri);
            // The result returns through the activity's onActivityResult with request code 123,
            // where canRequestInstall can be checked again.
            activity.startActivityForResult(intent, 123); // 请求码
        }
    }

}
