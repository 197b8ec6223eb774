package com.alneno.jimsdk.permissions;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * 代栈顶 Activity 申请运行时权限，结果经 {@link PermissionsCallback} 回调。
 */
public final class PermissionsUtils {

    private PermissionsUtils() {
    }

    public abstract static class PermissionsCallback {
        public abstract void onGranted(List<String> permissions);

        public void onDenied() {
        }
    }

    /** 保存/分享文件及下载所需的存储权限。 */
    public static void requestStoragePermission(PermissionsCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            request(callback, Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            request(callback, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /** 下载所需的权限（存储）。 */
    public static void requestPermissions(PermissionsCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            callback.onGranted(new ArrayList<>());
        } else {
            request(callback, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public static void requestCameraPermission(PermissionsCallback callback) {
        request(callback, Manifest.permission.CAMERA);
    }

    public static void requestCallPermissions(PermissionsCallback callback) {
        request(callback, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    public static void request(PermissionsCallback callback, String... names) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            callback.onDenied();
            return;
        }
        XXPermissions request = XXPermissions.z(activity);
        for (String name : names) {
            request.s(() -> name);
        }
        request.u((grantedList, deniedList) -> {
            if (deniedList.isEmpty()) {
                List<String> granted = new ArrayList<>();
                for (IPermission p : grantedList) {
                    granted.add(p.getPermissionName());
                }
                callback.onGranted(granted);
            } else {
                callback.onDenied();
            }
        });
    }
}
