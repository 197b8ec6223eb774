// Stand-in for XXPermissions (com.hjq.permissions, not served): the result callback (a = onResult).
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionCallback {
    void a(List<IPermission> grantedList, List<IPermission> deniedList);
}
