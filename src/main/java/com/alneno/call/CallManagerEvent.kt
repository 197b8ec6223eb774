package com.alneno.call

import com.alneno.call.entity.CallMemberExEntity
import com.hjq.http.listener.OnHttpListener

/**
 * 通话流程状态回调（成员变化、确认、开始、计时、强制结束）
 */
interface CallManagerEvent : OnHttpListener<Any?> {
    fun onCallMemberAdd(members: List<CallMemberExEntity>)
    fun onCallMemberStatusUpdate(member: CallMemberExEntity)
    fun onCallMemberDel(member: CallMemberExEntity)
    fun onSingleConfirm()
    fun onCallStart()
    fun onUpdateDuring(during: Long)
    fun onCallForceEnd(callEnd: Int)
    override fun onSucceed(result: Any?) {}
    override fun onFail(e: Exception) {}
}
