/*
 * Shows a draggable floating button over the current activity that loads a remote icon and, when
 * tapped, opens a web page for the given base URL and chat script. showFloat checks its inputs,
 * stops if a float with its tag is already on screen, then builds and shows the float through
 * EasyFloat and logs any exception. hideFloatPop dismisses the float stored under the tag it
 * decodes.
 */
package com.alneno.base.utils

import android.app.Activity
import android.view.Gravity
import android.widget.ImageView
import apkmanager.stringen.v1.StringDecoder
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.drasano.Logger
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.alneno.base.R
import com.alneno.base.view.web.WebViewActivity

/**
 * 即时通信悬浮小窗客服辅助类
 * 展示客服悬浮球，点击后打开客服网页
 */
object ImxCustomerFloatHelper {

    /**
     * 客服窗口 图标url
     */
    private const val CUSTOMER_ICON_URL = ""

    /**
     * 唯一标识
     */
    private const val POP_TAG = ""

    /**
     * 直接创建悬浮球，并显示
     */
    fun showFloat(activity: Activity?, baseUrl: String?, chatScript: String?) {

        if (activity == null) {
            return
        }

        // A blank URL or chat script shows no float, because a tap could not open a usable page.
        if (baseUrl == null || baseUrl.isBlank()) {
             return
        }

        if (chatScript == null || chatScript.isBlank()) {
            return
        }

        val tag = StringDecoder._se_v1("").intern()

        // Repeated calls leave the float that is already on screen in place instead of stacking a
        // copy under the same tag.
        if (EasyFloat.isShow(tag)){
            return
        }

        try {

            // The float sits at the bottom end, raised by 27% of the app screen height; for a
            // height of 2000 px the offset is -540, so it appears 540 px above the bottom edge.
            EasyFloat.with(activity)
                // 设置浮窗的标签，用于区分多个浮窗
                .setTag(tag)
                // 设置浮窗固定坐标
                .setGravity(Gravity.END or Gravity.BOTTOM, 0, -(ScreenUtils.getAppScreenHeight() * 0.27f).toInt())
                // 设置布局ID
                .setLayout(R.layout.pop_imx_customer_float) { view ->

                    // 加载客服图标
                    Glide.with(activity)
                        .load(StringDecoder._se_v1("").intern())
                        .placeholder(R.drawable.ic_imx_customer_float)
                        .error(R.drawable.ic_imx_customer_float)
                        .into(view.findViewById<ImageView>(R.id.icon)!!)

                    //点击整个区域
                    ClickUtils.applySingleDebouncing(view.findViewById(R.id.area)) {
                        // The listener keeps the activity, URL and script from this call, so each
                        // debounced tap opens the page with those values.
                        WebViewActivity.startWithData(activity, baseUrl, chatScript)
                    }
                }
                // 设置浮窗的显示时机
                .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                // 设置浮窗的吸附方式
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                // 设置浮窗是否可拖拽
                .setDragEnable(true)
                .show()

        } catch (e: Exception) {
            // A failure while building or showing is only logged, so the caller gets no sign that
            // the float is missing.
            Logger.i(StringDecoder._se_v1("").intern() + e)
        }
    }

    /**
     * 隐藏悬浮窗
     */
    fun hideFloatPop() {
        EasyFloat.dismiss(StringDecoder._se_v1("").intern())
    }
}
