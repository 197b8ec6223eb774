package com.alneno.call.activityex

import android.widget.ImageView
import android.widget.LinearLayout

import com.alneno.call.CallManager
import com.alneno.call.databinding.ActivityCallAudioBinding
import com.alneno.call.entity.CallMemberExEntity

/**
 * 单聊语音通话
 */
class CallSingleAudioActivity : CallParentActivity<ActivityCallAudioBinding>() {

    override fun getBtMic(): ImageView? = mBindingChild?.btMic

    override fun getLlHangupWhite(): LinearLayout? = mBindingChild?.llHangupWhite

    override fun getLlAnswer(): LinearLayout? = mBindingChild?.llAnswer

    override fun getLlHangupAnswer(): LinearLayout? = mBindingChild?.llHangupAnswer

    override fun getBtHangUp(): ImageView? = mBindingChild?.btHangUp

    override fun onEvent() {
        super.onEvent()
        click(mBindingChild?.btSpeaker) {
            val engine = CallManager.mCallEngine ?: return@click
            if (engine.isSpeakerOpen()) engine.closeSpeaker() else engine.openSpeaker()
            mBindingChild?.btSpeaker?.isSelected = engine.isSpeakerOpen()
        }
    }

    override fun onCallMemberAdd(members: List<CallMemberExEntity>) {}

    override fun onCallMemberStatusUpdate(member: CallMemberExEntity) {}

    override fun onCallMemberDel(member: CallMemberExEntity) {}
}
