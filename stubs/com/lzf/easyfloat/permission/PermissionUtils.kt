// Stand-in for EasyFloat (com.lzf.easyfloat, not served): the overlay ("draw over other apps") permission,
// read from the platform; a request opens the system page and answers with the state found on return.
package com.lzf.easyfloat.permission

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.lzf.easyfloat.interfaces.OnPermissionResult

object PermissionUtils {
    @JvmStatic
    fun checkPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context)

    @JvmStatic
    fun requestPermission(activity: Activity, onPermissionResult: OnPermissionResult) {
        if (checkPermission(activity)) {
            onPermissionResult.permissionResult(true)
            return
        }
        val fragment = OverlayRequestFragment()
        fragment.result = onPermissionResult
        activity.fragmentManager.beginTransaction().add(fragment, OverlayRequestFragment::class.java.name)
            .commitAllowingStateLoss()
    }

    class OverlayRequestFragment : Fragment() {
        var result: OnPermissionResult? = null

        override fun onAttach(context: Context) {
            super.onAttach(context)
            if (result == null) return
            startActivityForResult(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName)), 199
            )
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            val act = activity ?: return
            act.fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            result?.permissionResult(checkPermission(act))
        }
    }
}
