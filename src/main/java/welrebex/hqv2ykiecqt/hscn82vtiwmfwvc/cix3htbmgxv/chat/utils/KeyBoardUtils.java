/*
 * Estimates soft keyboard height from the gap between the bottom of the window's decor view and
 * the bottom of its visible display frame. The status and navigation bar heights, read from system
 * dimension resources, set the threshold. A gap no larger than their sum counts as no keyboard and
 * is remembered in lastKeyboardHeight. A larger gap is reported minus that remembered value.
 * isKeyboardShowing wraps the calculation, so calling it also updates the remembered baseline.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.Window;

import apkmanager.stringen.v1.StringDecoder;

/**
 * 键盘辅助工具类
 */
public class KeyBoardUtils {


    /**
     * Last gap seen while no keyboard was shown. It is subtracted from later, larger gaps so the
     * result excludes whatever sits below the content.
     */
    public static int lastKeyboardHeight = 0;

    /**
     * 计算键盘的高度
     */
    public static int computeKeyboardHeight(Window window, Activity activity) {
        View decorView = window.getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        String msg = StringDecoder._se_v1("").intern();
        String TAG = StringDecoder._se_v1("").intern();
        Log.d(TAG, msg + (decorView.getBottom() - rect.bottom));
        // abs keeps the gap non-negative. Example: bars of 60 and 120 give a threshold of 180. A
        // gap of 120 returns 0 and stores 120; a later gap of 900 returns 780.
        int distanceToBottom = Math.abs(decorView.getBottom() - rect.bottom);
        int systemUIHeight = getStatusBarHeight(activity) + getNavBarHeight(activity);
        if (distanceToBottom <= systemUIHeight) { // 不超过系统栏高度时视为键盘未弹出
            lastKeyboardHeight = distanceToBottom;
            return 0;
        } else {
            return distanceToBottom - lastKeyboardHeight;
        }
    }

    /**
     * 获取屏幕状态栏的高度
     */
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        String resourceType = StringDecoder._se_v1("").intern();
        String packageName = StringDecoder._se_v1("").intern();
        String resourceName = StringDecoder._se_v1("").intern();
        int resourceId = resources.getIdentifier(resourceName, resourceType, packageName);
        int statusBarHeight = 0;
        // getIdentifier returns 0 when no such resource exists, and the height then stays 0.
        if (resourceId != 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 获取屏幕导航栏高度
     */
    public static int getNavBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        String resourceType = StringDecoder._se_v1("").intern();
        String packageName = StringDecoder._se_v1("").intern();
        String resourceName = StringDecoder._se_v1("").intern();
        int resourceId = resources.getIdentifier(resourceName, resourceType, packageName);
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 判断软键盘是否显示中
     */
    public static boolean isKeyboardShowing(Activity activity) {
        int keyboardHeight = computeKeyboardHeight(activity.getWindow(), activity);
        return keyboardHeight > 0;
    }
}
