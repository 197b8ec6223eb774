package com.alneno.call.util

import android.content.Intent
import android.view.Gravity
import android.view.View

import com.alneno.base.activity.BaseActivity
import com.alneno.call.CallManager
import com.alneno.call.R
import com.alneno.call.databinding.PopFloatCallBinding
import com.alneno.call.entity.CallMemberExEntity
import com.alneno.call.util.interval.Interval
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.owen.im.internal.tool.TimeUtils

import java.util.concurrent.TimeUnit

/**
 * 通话悬浮窗：显示通话时长，单聊视频时显示对方画面，点击回到通话页
 */
object FloatPopHelperEx {
    private const val TAG = "call_float"

    private var binding: PopFloatCallBinding? = null
    private var showMember: CallMemberExEntity? = null

    /** 悬浮窗计时 */
    private val during: Interval by lazy {
        Interval(1, TimeUnit.SECONDS, 1).subscribe {
            if (CallManager.isOnCall) {
                binding?.tvDuring?.text = TimeUtils.formatSeconds(CallManager.callDuring.toInt())
            }
        }
    }

    fun showFloat(activity: BaseActivity<*>, duringText: String, member: CallMemberExEntity?) {
        hideFloatPop()
        showMember = member ?: CallManager.callSingleMember
        EasyFloat.with(activity)
            .setTag(TAG)
            .setShowPattern(ShowPattern.ALL_TIME)
            .setGravity(Gravity.END or Gravity.TOP, 0, 200)
            .setLayout(R.layout.pop_float_call) { view ->
                val floatBinding = PopFloatCallBinding.bind(view)
                binding = floatBinding
                floatBinding.tvDuring.text = duringText
                floatBinding.root.setOnClickListener {
                    hideFloatPop()
                    activity.startActivity(Intent(activity, activity.javaClass)
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
                }
                val showVideo = CallManager.isVideo() && !CallManager.isGroupCall && CallManager.isOnCall
                updateVideo(showVideo && showMember?.status == CallMemberExEntity.STATUS_NORMAL)
            }
            .show()
        during.start()
    }

    /** 单聊视频接通后，悬浮窗显示对方画面 */
    fun updateSingleVideoCallStart() {
        updateVideo(binding != null)
    }

    /** 单聊视频对方开关摄像头 */
    fun updateFloatPopVideoMuted(member: CallMemberExEntity, isMute: Boolean) {
        if (member == showMember) {
            updateVideo(!isMute)
        }
    }

    private fun updateVideo(showVideo: Boolean) {
        val floatBinding = binding ?: return
        val renderer = showMember?.videoTextureRenderer
        floatBinding.renderer.removeAllViews()
        if (showVideo && renderer != null) {
            renderer.removeSelfFromParent()
            floatBinding.renderer.addView(renderer)
        }
        floatBinding.ivMode.visibility = if (showVideo) View.GONE else View.VISIBLE
        floatBinding.ivMode.setImageResource(
            if (CallManager.isVideo()) R.drawable.icon_pop_call_video_red else R.drawable.icon_pop_call_audio_red
        )
    }

    fun hideFloatPop() {
        during.stop()
        binding?.renderer?.removeAllViews()
        binding = null
        EasyFloat.dismiss(TAG)
    }
}
