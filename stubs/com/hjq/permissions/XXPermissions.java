// Stand-in for XXPermissions (com.hjq.permissions, not served): checks and requests runtime permissions
// through the platform (a headless android.app.Fragment receives the result) and answers from the real
// permission state. Short names as the callers use them: z with, s permission, u request,
// o isDoNotAskAgainPermissions, v startPermissionActivity.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<IPermission> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    /** with */
    public static XXPermissions z(Context context) {
        return new XXPermissions(context);
    }

    /** permission */
    public XXPermissions s(IPermission permission) {
        permissions.add(permission);
        return this;
    }

    public static boolean isGranted(Context context, IPermission permission) {
        String name = permission.getPermissionName();
        if (Manifest.permission.POST_NOTIFICATIONS.equals(name) && Build.VERSION.SDK_INT < 33) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }

    /** request */
    public void u(OnPermissionCallback callback) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        for (IPermission p : permissions) {
            (isGranted(context, p) ? granted : denied).add(p);
        }
        Activity activity = findActivity(context);
        if (denied.isEmpty() || activity == null || Build.VERSION.SDK_INT < 23) {
            callback.a(granted, denied);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    /** isDoNotAskAgainPermissions: some denied permission the system will no longer ask for. */
    public static boolean o(Context context, List<IPermission> denied) {
        Activity activity = findActivity(context);
        if (activity == null || Build.VERSION.SDK_INT < 23) {
            return false;
        }
        for (IPermission p : denied) {
            if (!isGranted(activity, p) && !activity.shouldShowRequestPermissionRationale(p.getPermissionName())) {
                return true;
            }
        }
        return false;
    }

    /** startPermissionActivity: the app's settings page. */
    public static void v(Context context, List<IPermission> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Asks the system and hands the answer to the callback. */
    public static class RequestFragment extends Fragment {
        List<IPermission> permissions;
        OnPermissionCallback callback;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (permissions == null) {
                return;
            }
            String[] names = new String[permissions.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = permissions.get(i).getPermissionName();
            }
            requestPermissions(names, 1024);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            List<IPermission> granted = new ArrayList<>();
            List<IPermission> denied = new ArrayList<>();
            for (IPermission p : permissions) {
                (isGranted(getActivity(), p) ? granted : denied).add(p);
            }
            Activity activity = getActivity();
            if (activity != null) {
                activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (callback != null) {
                callback.a(granted, denied);
            }
        }
    }
}
