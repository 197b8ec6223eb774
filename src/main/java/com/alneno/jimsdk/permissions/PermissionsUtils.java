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
 * Runtime permission requests on behalf of the top activity, answered through a {@link PermissionsCallback}.
 */
public final class PermissionsUtils {

    private PermissionsUtils() {
    }

    public abstract static class PermissionsCallback {
        public abstract void onGranted(List<String> permissions);

        public void onDenied() {
        }
    }

    /** Storage access for saving/sharing files and downloads. */
    public static void requestStoragePermission(PermissionsCallback callback) {
        if (Build.VERSION.SDK_INT >= 33) {
            request(callback, Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            request(callback, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /** The permissions a download needs (storage). */
    public static void requestPermissions(PermissionsCallback callback) {
        if (Build.VERSION.SDK_INT >= 29) {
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
