package com.alneno.call

import com.alneno.base.ability.CallAbilityManager
import com.alneno.base.utils.SpManager
import com.alneno.call.activityex.CallParentActivity
import com.alneno.call.engine.zego.KeyCenter
import com.alneno.call.util.FloatPopHelperEx
import com.alneno.call.util.NotifyHelper
import com.alneno.call.util.PermissionUtils
import com.blankj.utilcode.util.ActivityUtils
import com.owen.im.internal.model.message.call.BizCallEvent
import com.owen.im.internal.model.message.call.CallMemberDTO
import com.owen.im.internal.listener.AudioAndVideoCallListener
import com.owen.im.internal.model.message.call.ICallEvent

/**
 * 通话能力：从聊天发起通话，接收信令（响铃、接听或拒绝、成员变化、结束）
 */
class CallAbilityListenerImpl(engineKey: Long) : CallAbilityManager.OnCallAbilityListener, AudioAndVideoCallListener {

    companion object {
        /** 信令状态（BizCallEvent.status） */
        const val STATUS_INVITE = 1
        const val STATUS_CANCEL = 2
        const val STATUS_REJECT = 3
        const val STATUS_TIMEOUT = 4
        const val STATUS_HANGUP = 5
        const val STATUS_ACCEPT = 6
        const val STATUS_JOIN = 9
        const val STATUS_LEAVE = 10
        const val STATUS_END = 11

        /** BizCallEvent.callType：2 视频，其他音频 */
        const val CALL_TYPE_VIDEO = 2

        /** BizCallEvent.chatType：2 群聊 */
        const val CHAT_TYPE_GROUP = 2
    }

    init {
        KeyCenter.getInstance().appID = engineKey
    }

    override fun startCall(friendUid: String, nickName: String, avatar: String, isVideo: Boolean) =
        requestCall(friendUid, isVideo, false) { CallManager.addSingleCallMember(friendUid, nickName, avatar) }

    override fun startGroupCall(groupId: String, members: List<CallMemberDTO>, isVideo: Boolean) =
        requestCall(groupId, isVideo, true) { CallManager.addGroupCallMembers(members) }

    /** 作为主叫初始化通话，加入被叫成员后打开通话页 */
    private fun requestCall(chatId: String, isVideo: Boolean, isGroup: Boolean, addMembers: () -> Unit) {
        if (CallManager.callId != null || CallManager.selfMember != null) return
        PermissionUtils.requestCallPermission({
            val self = SpManager.getInstance().loginModel
            CallManager.init(chatId, isVideo, isGroup, self?.userUID ?: "", self?.nickname ?: "", self?.avatar ?: "",
                CallManager.CALL_START_STATUS_REQUEST)
            addMembers()
            CallManager.startCallPage()
        })
    }

    override fun onForegroundChanged(foreground: Boolean) {
        if (foreground || CallManager.selfMember == null) return
        val top = ActivityUtils.getTopActivity()
        if (top is CallParentActivity<*> && PermissionUtils.checkFloatPermissionNoRequest(top)) {
            top.showFloatDialog()
        }
    }

    override fun release() {
        FloatPopHelperEx.hideFloatPop()
        NotifyHelper.stopNotify()
        CallManager.release()
    }

    /** 通话信令（MessageManager.dispatchCallEvent 在主线程送来） */
    override fun onCallEvent(event: ICallEvent) {
        if (event !is BizCallEvent) return
        val selfId = SpManager.getInstance().loginModel?.userUID ?: return
        val isGroup = event.chatType == CHAT_TYPE_GROUP
        val operated = event.operatedUsers ?: emptyList()
        if (event.status == STATUS_INVITE && CallManager.callId == null && CallManager.selfMember == null) {
            if (event.initiatorId != selfId && (!isGroup || operated.any { it.id == selfId })) {
                receiveCall(event, selfId, isGroup)
            }
            return
        }
        if (event.callId == null || event.callId != CallManager.callId) return
        if (!isGroup) {
            when (event.status) {
                STATUS_INVITE, STATUS_JOIN -> {}
                STATUS_ACCEPT -> if (CallManager.callStartStatus == CallManager.CALL_START_STATUS_REQUEST) {
                    CallManager.notifySingleConfirm()
                }
                else -> endCall()
            }
            return
        }
        val others = operated.filter { it.id != selfId }
        when (event.status) {
            STATUS_INVITE -> CallManager.notifyGroupMemberInvite(others)
            STATUS_JOIN -> CallManager.notifyGroupMemberJoin(others.ifEmpty { event.roomUsers?.filter { it.id != selfId } })
            STATUS_REJECT, STATUS_HANGUP, STATUS_LEAVE -> CallManager.notifyGroupMemberLeave(others, false)
            STATUS_TIMEOUT -> CallManager.notifyGroupMemberLeave(others, true)
            STATUS_END -> endCall()
        }
    }

    /** 来电：初始化通话，响铃并打开通话页 */
    private fun receiveCall(event: BizCallEvent, selfId: String, isGroup: Boolean) {
        val self = SpManager.getInstance().loginModel
        val users = (event.roomUsers ?: emptyList()) + (event.operatedUsers ?: emptyList())
        val inviter = users.firstOrNull { it.id == event.initiatorId }
        CallManager.init(if (isGroup) event.chatId else event.initiatorId, event.callType == CALL_TYPE_VIDEO, isGroup,
            selfId, self?.nickname ?: "", self?.avatar ?: "", CallManager.CALL_START_STATUS_RECEIVE)
        CallManager.initCallInfo(event.callId, event.roomId ?: "", event.token ?: "",
            if (event.timeout > 0) event.timeout else CallManager.timeout)
        if (isGroup) {
            CallManager.addGroupCallInviterMember(event.initiatorId, inviter?.name ?: "", inviter?.avatar ?: "")
            CallManager.addGroupCallMembers(users.filter { it.id != selfId }.distinctBy(CallMemberDTO::getId))
        } else {
            CallManager.addSingleCallMember(event.initiatorId, inviter?.name ?: "", inviter?.avatar ?: "")
        }
        CallManager.startTimeoutCountDown()
        NotifyHelper.startNotify()
        CallManager.startCallPage()
    }

    /** 对方取消、拒绝、挂断或通话结束 */
    private fun endCall() {
        NotifyHelper.stopNotify()
        if (CallManager.mCallManagerEvent == null) {
            CallManager.release()
        } else {
            CallManager.forceEndCall(CallManager.CALL_END_REASON_REMOTE_GONE)
        }
    }
}
