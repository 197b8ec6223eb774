package app.im.client.main.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 判断本次启动是否为全新安装（含卸载重装）：把安装时间记在本地，与系统记录的首次安装时间比较
 */
public class AppInstallationChecker {

    public static final String PREFS = "app_installation";
    public static final String KEY_FIRST_INSTALL_TIME = "first_install_time";

    /**
     * @return 第一次启动这次安装时为 true（之后为 false）
     */
    public static boolean isFreshInstall(Context context) {
        long installTime;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            installTime = info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long saved = sp.getLong(KEY_FIRST_INSTALL_TIME, -1L);
        if (saved == installTime) {
            return false;
        }
        sp.edit().putLong(KEY_FIRST_INSTALL_TIME, installTime).apply();
        return true;
    }
}
