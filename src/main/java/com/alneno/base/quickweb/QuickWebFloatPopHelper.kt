/*
 * Shows a draggable floating entry for quick web pages through EasyFloat and keeps its position
 * and drag state across calls. showFloat either hands the entity and its web view to
 * QuickWebManager and finishes the activity when the float already exists, or creates the float at
 * the remembered position and does the same handover once creation succeeds, unless the call is an
 * auto show. The drag and dragEnd callbacks flip isOnDrag and call setFloatView, which picks the
 * background and records floatLocation when not dragging. Tapping the float opens a list popup on
 * the top activity.
 */
package com.alneno.base.quickweb

import android.app.Activity
import android.view.View

import apkmanager.stringen.v1.StringDecoder

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alneno.base.utils.UiModeUtil
import com.lxj.xpopup.XPopup
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import com.alneno.base.R
import com.alneno.base.utils.ToastUtil
import com.alneno.base.view.QuickWebFloatListPopup
import com.alneno.base.view.web.MyWebView

object QuickWebFloatPopHelper {

    private const val POP_TAG = ""
    /**
     * Last screen position of the float as x then y, written by setFloatView when not dragging.
     * Null makes the next showFloat fall back to the default spot, and hideFloatPop(true) sets it
     * back to null.
     */
    private var floatLocation: Pair<Int, Int>? = null
    /**
     * True between the drag and dragEnd callbacks, so setFloatView shows the drag background and
     * skips saving a mid-drag position. showFloat resets it before each new float.
     */
    private var isOnDrag = false

    fun checkFloatPermission(
        activity: Activity,
        callback: (() -> Unit)?,
        failedCallback: (() -> Unit)? = null
    ) {
        // If the permission is missing, callback runs only after it is granted. The toast and
        // failedCallback run only when the request reports a refusal.
        if (!PermissionUtils.checkPermission(activity)) {
            requestFloatPermission(callback) {
                ToastUtil.showToast(R.string.permission_denied)
                failedCallback?.invoke()
            }
        } else {
            callback?.invoke()
        }
    }

    private fun requestFloatPermission(
        callback: (() -> Unit)? = null,
        failedCallback: (() -> Unit)? = null
    ) {
        // The request is made on the top activity, not on the activity given to
        // checkFloatPermission.
        PermissionUtils.requestPermission(
            ActivityUtils.getTopActivity(),
            object : OnPermissionResult {
                override fun permissionResult(isOpen: Boolean) {
                    if (isOpen) {
                        callback?.invoke()
                    } else {
                        failedCallback?.invoke()
                    }
                }
            })
    }

    /**
     * While dragging the drag background is shown; otherwise the background follows the screen half
     * the float sits in and its position is remembered.
     */
    private fun setFloatView(floatView: View, rId: Int, rLeftId: Int, rRightId: Int, rDragId: Int) {
        val areaView = floatView.findViewById<View>(rId)!!
        if (isOnDrag) {
            areaView.setBackgroundResource(rDragId)
        } else {
            val location = IntArray(2)
            floatView.getLocationOnScreen(location)
            // Example: with a screen width of 1080, a float at x = 600 is at least 540 and gets
            // the right background, while x = 0 gets the left one.
            areaView.setBackgroundResource(if (location[0] >= ScreenUtils.getScreenWidth() / 2) rRightId else rLeftId)
            floatLocation = Pair(location[0], location[1])
        }
    }

    fun hideFloatPop(clearLocation: Boolean) {
        // Uses the same tag expression as showFloat and isFloatPopShowing, so all three act on one
        // float. Passing false keeps floatLocation, so the next float reappears where this one
        // was.
        EasyFloat.dismiss(StringDecoder._se_v1("").intern())
        if (clearLocation) {
            floatLocation = null
        }
    }

    fun isFloatPopShowing(): Boolean {
        return EasyFloat.isShow(StringDecoder._se_v1("").intern())
    }

    fun showFloat(
        activity: Activity,
        mQuickWeb: QuickWebEntity?,
        webView: MyWebView?,
        isAutoShow: Boolean = false
    ) {
        // When the float already exists, a manual call still hands the page over and finishes the
        // activity, while an auto show does nothing.
        if (isFloatPopShowing()) {
            if (!isAutoShow) {
                QuickWebManager.getInstance().addEntity(mQuickWeb)
                QuickWebManager.getInstance().cacheView(mQuickWeb, webView)
                activity.finish()
            }
            return
        }
        isOnDrag = false
        if (floatLocation == null) {
            // Default is the left edge at 15% of the app screen height, so a height of 2000 gives
            // y = 300.
            floatLocation = Pair(0, (ScreenUtils.getAppScreenHeight() * 0.15f).toInt())
        }
        EasyFloat.with(activity)
            .setTag(StringDecoder._se_v1("").intern())
            .setLocation(floatLocation?.first ?: 0, floatLocation?.second ?: 0)
            .setLayout(
                R.layout.pop_quick_web_float
            ) { floatView ->
                ClickUtils.applySingleDebouncing(floatView.findViewById<View>(R.id.area)) {
                    // The popup is built on the current top activity, because the activity passed
                    // in is finished after the handover.
                    ActivityUtils.getTopActivity().apply {
                        val isDark = UiModeUtil.isDarkMode(this)
                        XPopup.Builder(this)
                            .l(false)
                            .q(isDark)
                            .t(!isDark)
                            .s(!isDark)
                            .r(true)
                            .asCustom(
                                QuickWebFloatListPopup(this)
                            )
                            .show()
                    }
                }
                // Sets the first background and stores the position as soon as the layout is
                // inflated, before any drag.
                setFloatView(
                    floatView, R.id.area,
                    R.drawable.bg_pop_quick_web_float_left,
                    R.drawable.bg_pop_quick_web_float_right,
                    R.drawable.bg_pop_quick_web_float_normal
                )
            }
            .setShowPattern(ShowPattern.FOREGROUND)
            .setSidePattern(SidePattern.RESULT_HORIZONTAL)
            .setDragEnable(true)
            .registerCallback {
                // The handover and finish wait for creation, so the activity closes only once the
                // float exists. A failure message equal to the decoded tag string also shows the
                // permission-denied toast.
                createResult { isCreated, msg, _ ->
                    if (isCreated && !isAutoShow) {
                        QuickWebManager.getInstance().addEntity(mQuickWeb)
                        QuickWebManager.getInstance().cacheView(mQuickWeb, webView)
                        activity.finish()
                    }
                    if (msg == StringDecoder._se_v1("").intern()) {
                        ToastUtil.showToast(R.string.permission_denied)
                    }
                }
                drag { floatView, _ ->
                    isOnDrag = true
                    setFloatView(
                        floatView, R.id.area,
                        R.drawable.bg_pop_quick_web_float_left,
                        R.drawable.bg_pop_quick_web_float_right,
                        R.drawable.bg_pop_quick_web_float_normal
                    )
                }
                // Clearing the flag first lets setFloatView pick the side background and save the
                // final position.
                dragEnd { floatView ->
                    isOnDrag = false
                    setFloatView(
                        floatView, R.id.area,
                        R.drawable.bg_pop_quick_web_float_left,
                        R.drawable.bg_pop_quick_web_float_right,
                        R.drawable.bg_pop_quick_web_float_normal
                    )
                }
            }
            .show()
    }

}
