package com.alneno.call.activityex

import android.widget.ImageView
import android.widget.LinearLayout

import com.alneno.call.CallManager
import com.alneno.call.adapter.GroupCallRvExAdapter
import com.alneno.call.databinding.ActivityCallParentGroupBinding
import com.alneno.call.entity.CallMemberExEntity
import androidx.recyclerview.widget.GridLayoutManager

/**
 * 群聊语音通话
 */
class CallGroupAudioActivity : CallParentActivity<ActivityCallParentGroupBinding>() {

    override fun getBtMic(): ImageView? = mBindingChild?.btMic

    override fun getLlHangupWhite(): LinearLayout? = mBindingChild?.llHangupWhite

    override fun getLlAnswer(): LinearLayout? = mBindingChild?.llAnswer

    override fun getLlHangupAnswer(): LinearLayout? = mBindingChild?.llHangupAnswer

    override fun getBtHangUp(): ImageView? = mBindingChild?.btHangUp

    private val adapter by lazy { GroupCallRvExAdapter(false) }

    override fun initView() {
        super.initView()
        adapter.reSetItemSize(resources.displayMetrics.widthPixels / 3)
        mBindingChild?.rvMembers?.layoutManager = GridLayoutManager(this, 3)
        mBindingChild?.rvMembers?.adapter = adapter
        refreshMembers()
    }

    override fun onEvent() {
        super.onEvent()
        click(mBindingChild?.btSpeaker) {
            val engine = CallManager.mCallEngine ?: return@click
            if (engine.isSpeakerOpen()) engine.closeSpeaker() else engine.openSpeaker()
        }
    }

    private fun refreshMembers() {
        runOnUiThread { adapter.setList(ArrayList(CallManager.callMembers)) }
    }

    override fun onCallMemberAdd(members: List<CallMemberExEntity>) = refreshMembers()

    override fun onCallMemberStatusUpdate(member: CallMemberExEntity) = refreshMembers()

    override fun onCallMemberDel(member: CallMemberExEntity) = refreshMembers()
}
