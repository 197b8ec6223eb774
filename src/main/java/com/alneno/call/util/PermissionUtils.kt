/*
 * Wraps requests for call and floating-window permissions behind success and failure callbacks.
 * requestCallPermission asks for call permissions through the SDK helper. Only when exactly two
 * are granted does it go on to checkFloatPermission. That runs the success callback at once, or
 * asks for floating-window permission on the top activity through requestFloatPermission. Each
 * denial path shows a toast and then calls the optional failure callback.
 */
package com.alneno.call.util

import android.app.Activity
import android.content.Context

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.alneno.base.utils.ToastUtil
import com.alneno.call.R
import com.alneno.jimsdk.permissions.PermissionsUtils

object PermissionUtils {
    /**
     * If the permission is already granted, the callback runs right away on the caller's thread;
     * otherwise it runs later from the request result.
     */
    fun checkFloatPermission(context: Context, callback: (() -> Unit)?, failedCallback: (() -> Unit)? = null)
    {
        val isOpened = com.lzf.easyfloat.permission.PermissionUtils.checkPermission(context)
        if (!isOpened) {
            // This failure lambda also runs when there is no usable top activity, so that case
            // shows the same denial toast.
            requestFloatPermission(callback = callback) {
                ToastUtil.showRes(R.string.call_float_permission_denied)
                failedCallback?.invoke()
            }
        }
        else {
            callback?.let{ it() }
        }
    }
    /**
     * 检查是否有悬浮权限，这里不做请求
     */
    fun checkFloatPermissionNoRequest(activity: Activity): Boolean {
        return com.lzf.easyfloat.permission.PermissionUtils.checkPermission(activity)
    }

    /**
     * 权限请求
     */
    fun requestCallPermission(callback: () -> Unit, failedCallback: (() -> Unit)? = null) {
        PermissionsUtils.requestCallPermissions(object : PermissionsUtils.PermissionsCallback() {
            override fun onGranted(permissions: MutableList<String>) {
                // Success needs exactly two granted permissions; for example, if only one is
                // granted, it shows the denial toast and calls failedCallback.
                if (permissions.size == 2) {
                    // 检查悬浮权限
                    val activity = ActivityUtils.getTopActivity()
                    checkFloatPermission(activity, { callback() }) {
                        failedCallback?.invoke()
                    }
                } else {
                    ToastUtil.showText(StringUtils.getString(R.string.call_permission_denied))
                    failedCallback?.invoke()
                }
            }

            override fun onDenied() {
                ToastUtil.showText(StringUtils.getString(R.string.call_permission_denied))
                failedCallback?.invoke()
            }
        })
    }

    private fun requestFloatPermission(callback: (() -> Unit)? = null, failedCallback: (() -> Unit)? = null) {
        val activity = ActivityUtils.getTopActivity()
        // Without a live top activity the request cannot be shown, so it fails at once without
        // prompting.
        if (activity == null || activity.isDestroyed)
        {
            failedCallback?.invoke()
            return
        }
        com.lzf.easyfloat.permission.PermissionUtils.requestPermission(
            activity,
            object : OnPermissionResult {
                override fun permissionResult(isOpen: Boolean) {
                    if (isOpen) {
                        callback?.let{
                            it()
                        }
                    } else {
                        failedCallback?.invoke()
                    }
                }
            }
        )
    }
}
