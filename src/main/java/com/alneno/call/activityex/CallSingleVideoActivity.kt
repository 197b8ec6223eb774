package com.alneno.call.activityex

import android.widget.ImageView
import android.widget.LinearLayout

import com.alneno.call.CallManager
import com.alneno.call.databinding.ActivityCallVideoBinding
import com.alneno.call.entity.CallMemberExEntity
import com.alneno.call.util.removeSelfFromParent

/**
 * 单聊视频通话：对方画面铺满，自己画面在小窗
 */
class CallSingleVideoActivity : CallParentActivity<ActivityCallVideoBinding>() {

    override fun getBtMic(): ImageView? = mBindingChild?.btMic

    override fun getLlHangupWhite(): LinearLayout? = mBindingChild?.llHangupWhite

    override fun getLlAnswer(): LinearLayout? = mBindingChild?.llAnswer

    override fun getLlHangupAnswer(): LinearLayout? = mBindingChild?.llHangupAnswer

    override fun getBtHangUp(): ImageView? = mBindingChild?.btHangUp

    override fun onEvent() {
        super.onEvent()
        click(mBindingChild?.btCamera) {
            val engine = CallManager.mCallEngine ?: return@click
            if (engine.isCameraOpen()) engine.closeCamara() else engine.openCamara()
        }
    }

    override fun onCallStart() {
        super.onCallStart()
        runOnUiThread { showRenderers() }
    }

    /** 自己在小窗，对方接通后铺满 */
    private fun showRenderers() {
        val child = mBindingChild ?: return
        CallManager.selfMember?.videoTextureRenderer?.let {
            it.removeSelfFromParent()
            child.rendererSmall.removeAllViews()
            child.rendererSmall.addView(it)
        }
        val other = CallManager.callSingleMember ?: return
        child.rendererBig.removeAllViews()
        if (other.status == CallMemberExEntity.STATUS_NORMAL) {
            other.videoTextureRenderer.removeSelfFromParent()
            child.rendererBig.addView(other.videoTextureRenderer)
        }
    }

    override fun onCallMemberAdd(members: List<CallMemberExEntity>) {}

    override fun onCallMemberStatusUpdate(member: CallMemberExEntity) {
        runOnUiThread { showRenderers() }
    }

    override fun onCallMemberDel(member: CallMemberExEntity) {}
}
