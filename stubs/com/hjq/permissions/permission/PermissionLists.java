// Stand-in for XXPermissions (com.hjq.permissions, not served): the permissions callers ask for,
// under their short names (g camera, j post notifications).
package com.hjq.permissions.permission;

import com.hjq.permissions.permission.base.IPermission;

import android.Manifest;

public final class PermissionLists {
    private PermissionLists() {
    }

    private static IPermission of(String name) {
        return new IPermission() {
            @Override
            public String getPermissionName() {
                return name;
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }

    /** getCameraPermission */
    public static IPermission g() {
        return of(Manifest.permission.CAMERA);
    }

    /** getPostNotificationsPermission */
    public static IPermission j() {
        return of(Manifest.permission.POST_NOTIFICATIONS);
    }
}
