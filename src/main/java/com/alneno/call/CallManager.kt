/*
 * Keeps the state of one audio or video call, one-to-one or group, in a process-wide object and
 * drives it from setup through server requests and room login to teardown. init or preInit first
 * runs release. The caller then uses callRequestApi, which stores the call id, room, token and
 * timeout and starts the ring timeout, while the answering side uses callAnswer or callJoinApi.
 * realStartCall logs into the room through the engine, whose events in mCallEngineEvent update
 * callMembers, start the duration and heartbeat timers and notify the bound CallManagerEvent.
 * Room, network, remote-stream and heartbeat losses all pass through scheduleForceEnd into
 * forceEndCall, which runs at most once until release.
 */
package com.alneno.call

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

import apkmanager.stringen.v1.StringDecoder

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.owen.im.internal.model.message.call.CallMemberDTO
import com.owen.im.internal.tool.TimeUtils
import com.alneno.base.activity.BaseActivity
import com.alneno.base.utils.ToastUtil
import com.alneno.call.R
import com.alneno.call.activityex.CallGroupAudioActivity
import com.alneno.call.activityex.CallGroupVideoActivity
import com.alneno.call.activityex.CallSingleAudioActivity
import com.alneno.call.activityex.CallSingleVideoActivity
import com.alneno.call.engine.CallEngine
import com.alneno.call.engine.CallEngineEvent
import com.alneno.call.entity.CallMemberExEntity
import com.alneno.call.http.api.BizSingleCallApi
import com.alneno.call.util.FloatPopHelperEx
import com.alneno.call.util.interval.Interval
import com.alneno.jimsdk.http.HttpEngine
import com.alneno.jimsdk.http.HttpListener
import com.alneno.jimsdk.http.SimpleHttpCallback
import com.alneno.jimsdk.http.core.HttpData

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import kotlin.annotation.AnnotationRetention

/**
 * Being an object, every field below outlives a single call. release puts them back to their
 * defaults, and both init and preInit call it first, so anything set before them, including a
 * bound event, is lost.
 */
object CallManager {

    /** 通话真实开始的触发来源 */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CallStartStatus
    /**
     * REQUEST marks the calling side and RECEIVE a side that was rung. callDiscard and the ring
     * timeout test only these two, so RECEIVE_AUTO and JOIN are handled like any non-caller: a
     * discard before the call is on becomes a hang-up, and a ring timeout also hangs up.
     */
    const val CALL_START_STATUS_REQUEST = 1
    const val CALL_START_STATUS_RECEIVE = 2
    const val CALL_START_STATUS_RECEIVE_AUTO = 3
    const val CALL_START_STATUS_JOIN = 4

    /** 通话结束原因 */
    const val CALL_END_REASON_ROOM_DISCONNECTED = 1
    /**
     * These reasons go to scheduleForceEnd with different grace delays: room disconnect 15 s,
     * network loss 20 s, remote gone 10 s, heartbeat failure 15 s. forceEndCall shows the hang-up
     * toast only for REMOTE_GONE and the network-error toast for every other reason.
     */
    const val CALL_END_REASON_NETWORK_LOST = 2
    const val CALL_END_REASON_REMOTE_GONE = 3
    const val CALL_END_REASON_HEARTBEAT_FAIL = 4

    /** 新建会话id */
    var chatId: String? = null
        /**
         * Sent as the friend id when placing a one-to-one call and as the group id when placing a
         * group call; null after release.
         */
        private set

    /** 新建会话自己 */
    var selfMember: CallMemberExEntity? = null
        /**
         * Also the first entry of callMembers after init. realStartCall, the ring-timeout handler,
         * onLoginRoomSuccess and onPublishSuccess do nothing while it is null, which is the case
         * after preInit alone.
         */
        private set

    /** 通话类型 */
    var callType: Int? = null
        /**
         * 0 means video and 1 means audio, as set by init and preInit. It is null after release,
         * and isVideo then reports false.
         */
        private set

    /** 是群通话 */
    var isGroupCall = false
        private set

    /** 通话真实开始的触发来源，用作请求服务器接口 */
    @CallManager.CallStartStatus
    var callStartStatus: Int? = null
        /**
         * Set only by init. It is null after preInit or release, and in that case callDiscard
         * falls through to the hang-up request.
         */
        private set

    /** 通话id */
    var callId: String? = null
        /**
         * Filled by preInit, initCallInfo or a successful request reply. Every call-specific
         * request sends it, with an empty string in place of null.
         */
        private set

    /** 通话房间id */
    var roomId: String? = null
        /**
         * Read with token by realStartCall for loginRoom, which passes empty strings for values
         * that are still null.
         */
        private set

    /** 登录房间令牌 */
    var token: String? = null
        private set

    /** 超时时长 */
    var timeout: Int = 60
        /**
         * Ring timeout in seconds, read by startTimeoutCountDown. A reply without a timeout keeps
         * the current value, and release puts it back to 60.
         */
        private set

    /** mCallEngine */
    var mCallEngine: CallEngine? = null
        /**
         * Created by init from CallAbilityFactory, then released and cleared by release. preInit
         * leaves it null, so engine calls made through ?. are skipped until init runs.
         */
        private set

    /** 单聊时通话对象，群聊不使用此字段 */
    var callSingleMember: CallMemberExEntity? = null
        private set

    /** 群聊时邀请人，单聊不使用此字段 */
    var callGroupInviterMember: CallMemberExEntity? = null
        private set

    /** 是否在通话中(涉及计时展示) */
    var isOnCall = false
        /**
         * Set true by realStartCall before the room login, and false on login failure or release.
         * It gates scheduleForceEnd, the network-loss and remote-gone checks, the branch chosen in
         * callDiscard, and whether showFloatDialog shows a duration.
         */
        private set

    /** 通话持续时长 */
    var callDuring: Long = 0

    /** 通话成员 (自己、单聊对象、群聊成员)*/
    val callMembers: CopyOnWriteArrayList<CallMemberExEntity> = CopyOnWriteArrayList<CallMemberExEntity>()

    /** 拿到stream但还没获取成员列表的记录 */
    val callStreamsNoMember: CopyOnWriteArrayList<String> = CopyOnWriteArrayList<String>()

    /** 通话流程状态更新回调（邀请、忙线。。。）*/
    internal var mCallManagerEvent: CallManagerEvent? = null

    /** 超时计时器 */
    internal var timeoutCountDown: Interval? = null

    /** 初始化 */
    fun init(chatId: String, isVideo: Boolean, isGroupCall: Boolean, selfId: String, selfName: String, selfAvatar: String, @CallManager.CallStartStatus startStatus: Int) {
        //release()，避免残留
        release()
        //赋值
        this.chatId = chatId
        // 0 stands for video and 1 for audio; isVideo compares against 0.
        this.callType = if (isVideo) 0 else 1
        this.isGroupCall = isGroupCall
        // A new engine is made for each init and set up with the application context. The previous
        // engine was released by the release call above.
        this.mCallEngine = CallAbilityFactory.getCallEngine()
        this.mCallEngine?.init(Utils.getApp())
        this.selfMember = CallMemberExEntity(selfId, selfName, selfAvatar)
        // release has just emptied callMembers, so this entry comes first. callRequestGroupApi
        // later leaves it out, compared by equality, when it collects the ids to invite.
        this.callMembers.add(this.selfMember!!)
        this.callStartStatus = startStatus
    }

    /** 预初始化 */
    fun preInit(callId: String, isVideo: Boolean, isGroupCall: Boolean) {
        //release()，避免残留
        release()
        //赋值
        this.callId = callId
        // Unlike init, this sets no engine, self member or start status. realStartCall and the
        // ring-timeout handler then do nothing, and callDiscard always chooses the hang-up
        // request.
        this.callType = if (isVideo) 0 else 1
        this.isGroupCall = isGroupCall
    }

    /** 及时类通话实例初始化 */
    fun initCallInfo(callId: String, roomId: String, token: String, timeout: Int) {
        // Overwrites all four values at once. The request replies call it with empty-string
        // fallbacks, and they pass the current timeout when the server sends none.
        this.callId = callId
        this.roomId = roomId
        this.token = token
        this.timeout = timeout
    }

    /** 回执通话实例初始化 */
    fun initCallInfo(callId: String) {
        // Only the id is set. roomId and token come later from setRoomId and setToken, or from
        // callJoinApi.
        this.callId = callId
    }

    /** 设置通话房间id */
    fun setRoomId(roomId: String) {
        this.roomId = roomId
    }

    /** 设置登录房间令牌 */
    fun setToken(token: String) {
        this.token = token
    }

    /** 判断是否为视频通话 */
    fun isVideo(): Boolean {
        // A null type, as before init or after release, counts as audio, so startCallPage then
        // opens an audio page.
        return callType != null && callType == 0
    }

    /** 判断网络是否可用*/
    internal fun isNetworkAvailable(cm: ConnectivityManager): Boolean {
        // On API 23 and later, the active network must exist and report the internet capability.
        // Earlier versions fall back to the deprecated NetworkInfo connected flag. With no active
        // network, both paths return false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val net = cm.activeNetwork ?: return false
            val caps = cm.getNetworkCapabilities(net) ?: return false
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            @Suppress("DEPRECATION")
            cm.activeNetworkInfo?.isConnected == true
        }
    }

    /** 断线后延迟强制结束的计时器 */
    private var disconnectGraceTimer: Interval? = null
    /**
     * A latch set by forceEndCall and cleared only by release. While it is set, forceEndCall and
     * scheduleForceEnd both return at once.
     */
    private var isForceEnding = false
    /**
     * Becomes true once any stream other than our own joins. onStreamLeave schedules a remote-gone
     * end only after that, so a room no remote party has entered yet is not treated as the other
     * side leaving.
     */
    private var remoteEverConnected = false
    /**
     * Holds the ids of the remote streams currently present. When the last one leaves, the
     * remote-gone grace timer starts.
     */
    private val remoteStreamIds = CopyOnWriteArrayList<String>()
    /**
     * Counts consecutive heartbeat transport failures. It is reset by a heartbeat reply, a
     * successful login, forceEndCall and release.
     */
    internal var heartbeatFailCount = 0
    /**
     * Set once registerNetworkCallback has run, which makes repeated calls no-ops; cleared by
     * unregisterNetworkCallback.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /** 安排延迟强制结束；未在通话中、已在结束或已有计时时跳过 */
    fun scheduleForceEnd(reason: Int, delaySec: Long) {
        // Only one grace timer can be pending, so the first reason and delay win. Example: the
        // room disconnects and the 15 s timer starts; the network drops 5 s later, but its 20 s
        // request is ignored, and the end still carries ROOM_DISCONNECTED. Nothing is scheduled
        // while isOnCall is false.
        if (!isOnCall || isForceEnding || disconnectGraceTimer != null) return
        val timer = Interval(delaySec, TimeUnit.SECONDS, delaySec)
        timer.subscribe {
            // The field is cleared before forceEndCall runs, so the fired timer no longer counts
            // as pending.
            disconnectGraceTimer = null
            forceEndCall(reason)
        }
        disconnectGraceTimer = timer
        timer.start()
    }

    /** 取消强制结束计时 */
    fun cancelForceEnd() {
        // Called when the room login succeeds and when a remote stream joins, whatever reason the
        // pending timer carries.
        disconnectGraceTimer?.stop()
        disconnectGraceTimer = null
    }

    /** 统一处理强制结束 */
    fun forceEndCall(reason: Int) {
        // Runs once per call, because the latch stays set until release. It stops any grace timer
        // and reports through onCallForceEnd. No server request or release happens here, so
        // tearing the call down is left to the bound CallManagerEvent; without one, only the toast
        // appears.
        if (isForceEnding) return
        isForceEnding = true
        disconnectGraceTimer?.stop()
        disconnectGraceTimer = null
        heartbeatFailCount = 0
        if (reason == CALL_END_REASON_REMOTE_GONE) {
            ToastUtil.i(StringUtils.getString(R.string.call_tips_hangup))
        } else {
            ToastUtil.i(StringUtils.getString(R.string.call_tips_network_error))
        }
        mCallManagerEvent?.onCallForceEnd(reason)
    }

    /** 真实开始通话 */
    fun realStartCall() {
        // Needs selfMember from init, plus roomId and token from initCallInfo, the setters or
        // callJoinApi; a missing room or token is sent as an empty string. Because isOnCall is
        // raised before the login, disconnect and network-loss callbacks that arrive during the
        // login can already schedule a forced end.
        selfMember?.let {
            //标记通话中
            isOnCall = true
            //绑定回调
            mCallEngine?.bindEvent(mCallEngineEvent)
            //监听网络
            registerNetworkCallback()
            //登录房间
            mCallEngine?.loginRoom(roomId ?: "", token ?: "", it.id, it.name ?: "")
        }
    }

    /** 释放 */
    fun release() {
        // The timers are stopped first, before the fields their handlers read are cleared.
        // Touching the lazy interval and callHeartbeatInterval here creates them if they were
        // never used.
        interval.stop()
        callHeartbeatInterval.stop()
        timeoutCountDown?.stop()
        timeoutCountDown = null
        disconnectGraceTimer?.stop()
        disconnectGraceTimer = null
        isForceEnding = false
        heartbeatFailCount = 0
        remoteEverConnected = false
        remoteStreamIds.clear()
        // The network watcher is removed, so the next realStartCall registers a new one.
        unregisterNetworkCallback()
        chatId = null
        selfMember = null
        callType = null
        isGroupCall = false
        callStartStatus = null
        callId = null
        roomId = null
        token = null
        timeout = 60
        // The engine is released before the reference is dropped; init creates a new one.
        mCallEngine?.release()
        mCallEngine = null
        callSingleMember = null
        callGroupInviterMember = null
        isOnCall = false
        callDuring = 0
        callMembers.clear()
        // The bound event is dropped too, so a screen must bind again after the next init or
        // preInit.
        mCallManagerEvent = null
    }

    /** 单聊时添加通话成员 */
    fun addSingleCallMember(userId: String, userName: String, userAvatar: String) {
        // The member is stored both as callSingleMember and in callMembers. Unlike the group
        // adders, this makes no duplicate check.
        this.callSingleMember = CallMemberExEntity(userId, userName, userAvatar)
        callMembers.add(callSingleMember!!)
    }

    /** 群聊时添加邀请人 */
    fun addGroupCallInviterMember(userId: String, userName: String, userAvatar: String) {
        this.callGroupInviterMember = CallMemberExEntity(userId, userName, userAvatar)
        // Duplicate detection relies on CallMemberExEntity equality. callGroupInviterMember is set
        // either way.
        if (!callMembers.contains(this.callGroupInviterMember!!)) {
            callMembers.add(this.callGroupInviterMember!!)
        }
    }

    /** 群聊时添加通话成员 */
    fun addGroupCallMembers(memberList: List<CallMemberDTO>) {
        memberList.forEach {
            // A positive server status maps to 2 and anything else to 1. In this file, 1 means
            // waiting and 2 means in the call, since notifyGroupMemberJoin upgrades 1 to 2.
            val entity = CallMemberExEntity(it.id, it.name ?: "", it.avatar ?: "", if (it.status > 0) 2 else 1)
            if (!callMembers.contains(entity)) {
                callMembers.add(entity)
            }
        }
    }

    /** 拨打接口 */
    fun callRequestApi(callback: (success: Boolean, msg: String) -> Unit) {
        // The group path invites every entry in callMembers except selfMember, so only members
        // added beforehand are sent.
        if (isGroupCall) {
            callRequestGroupApi(callback)
        } else {
            callRequestSingleApi(callback)
        }
    }

    /** 接听接口 */
    fun callAnswer(callback: (success: Boolean, msg: String) -> Unit) {
        // Sends two requests in sequence. The info request, whose reply data is ignored, must
        // succeed before the answer request is sent; if it fails, the caller gets its message and
        // nothing else happens. A failed answer is reported to the caller first and is then
        // followed by callDiscard, which sends a reject for a RECEIVE start before the call is on.
        callGetInfoApi(object : ((Boolean, String) -> Unit) {
            override fun invoke(success: Boolean, msg: String) {
                if (success) {
                    callAnswerApi {
                        success, msg -> callback(success, msg)
                        if (!success) {
                            callDiscard { _, _ -> }//接口失败，直接挂断
                        }
                    }
                } else {
                    callback(false, msg)
                }
            }
        })
    }

    /** 邀请入群成员接口 */
    fun callAddMemberApi(groupMembers: ArrayList<CallMemberDTO>, callback: (success: Boolean, msg: String) -> Unit) {
        val friendIdsD = ArrayList<String>()
        groupMembers.forEach {
            // Ids equal to selfMember's id are dropped, so the full member list can be passed in.
            if (it.id != selfMember?.id) {
                friendIdsD.add(it.id)
            }
        }
        val lifecycle = ApplicationLifecycle.getInstance()
        val api = BizSingleCallApi(StringDecoder.decode("").intern())
            .setCallId(this.callId ?: "")
            .setFriendIds(friendIdsD)
        HttpEngine.postRequest(lifecycle, api, object : SimpleHttpCallback<HttpData<Boolean>>(HttpListener<HttpData<Boolean>>()) {
            override fun onSucceed(result: HttpData<Boolean>) {
                super.onSucceed(result)
                // Only result.isSuccess is read; the Boolean in data is ignored.
                if (result.isSuccess) {
                    callback(true, "")
                } else {
                    callback(false, result.message ?: "")
                }
            }
            override fun onFail(throwable: Exception) {
                super.onFail(throwable)
                // A transport failure reports the exception text, or the retry string when the
                // exception has no message. The other requests below handle failures the same way.
                callback(false, throwable.message ?: StringUtils.getString(R.string.call_tips_please_retry))
            }
        })
    }

    /** 加入通话接口 */
    fun callJoinApi(callback: (success: Boolean, msg: String) -> Unit) {
        val lifecycle = ApplicationLifecycle.getInstance()
        val api = BizSingleCallApi(StringDecoder.decode("").intern()).setCallId(this.callId ?: "")
        HttpEngine.postRequest(lifecycle, api, object : SimpleHttpCallback<HttpData<BizSingleCallApi.Response?>>(HttpListener<HttpData<BizSingleCallApi.Response?>>()) {
            override fun onSucceed(result: HttpData<BizSingleCallApi.Response?>) {
                super.onSucceed(result)
                if (result.isSuccess) {
                    // On success, roomId and token are replaced by the reply and become null if it
                    // has no data. timeout keeps its value unless the reply carries one.
                    roomId = result.data?.roomId
                    token = result.data?.token
                    timeout = result.data?.timeOut ?: timeout
                    //登录房间并开启心跳
                    callback(true, "")
                } else {
                    callback(false, result.message ?: "")
                }
            }
            override fun onFail(throwable: Exception) {
                super.onFail(throwable)
                callback(false, throwable.message ?: StringUtils.getString(R.string.call_tips_please_retry))
            }
        })
    }

    /** 拒绝/取消/挂断接口 */
    fun callDiscard(callback: (success: Boolean, msg: String) -> Unit) {
        // The branches are checked in order. A RECEIVE side before the call is on sends a reject
        // with callId. A one-to-one REQUEST side before the call is on sends a cancel. A group
        // caller before the call is on, any side once isOnCall is true, and the RECEIVE_AUTO, JOIN
        // or null start statuses all send a hang-up.
        if (!isOnCall && callStartStatus != null && callStartStatus == CALL_START_STATUS_RECEIVE) {//3.在通话前，点击挂断
            callRejectApi(callId ?: "", callback)
        } else if (!isOnCall && !isGroupCall && callStartStatus != null && callStartStatus == CALL_START_STATUS_REQUEST) {//1.在通话前，取消通话
            callCancelApi(callback)
        } else {//2.在通话中或群聊时，挂断通话
            callHangupApi(callback)
        }
    }

    /** 拒绝接口 */
    fun callRejectApi(callId: String, callback: (success: Boolean, msg: String) -> Unit) {
        // Takes the id as a parameter instead of reading callId, so any call id can be rejected.
        val lifecycle = ApplicationLifecycle.getInstance()
        val api = BizSingleCallApi(StringDecoder.decode("").intern()).setCallId(callId)
        HttpEngine.postRequest(lifecycle, api, object : SimpleHttpCallback<HttpData<Boolean?>>(HttpListener<HttpData<Boolean?>>()) {
            override fun onSucceed(result: HttpData<Boolean?>) {
                super.onSucceed(result)
                if (result.isSuccess) {
                    callback(true, "")
                } else {
                    callback(false, result.message ?: "")
                }
            }
            override fun onFail(throwable: Exception) {
                super.onFail(throwable)
                callback(false, throwable.message ?: StringUtils.getString(R.string.call_tips_please_retry))
            }
        })
    }

    /** 获取信息接口 */
    private fun callGetInfoApi(callback: ((success: Boolean, msg: String) -> Unit)?) {
        // Only the success flag reaches the callback; the Response payload is not stored.
        val lifecycle = ApplicationLifecycle.getInstance()
        val api = BizSingleCallApi(StringDecoder.decode("").intern()).setCallId(this.callId ?: "")
        HttpEngine.postRequest(lifecycle, api, object : SimpleHttpCallback<HttpData<BizSingleCallApi.Response?>>(HttpListener<HttpData<BizSingleCallApi.Response?>>()) {
            override fun onSucceed(result: HttpData<BizSingleCallApi.Response?>) {
                super.onSucceed(result)
                if (result.isSuccess) {
                    callback?.invoke(true, "")
                } else {
                    callback?.invoke(false, result.message ?: "")
                }
            }
            override fun onFail(throwable: Exception) {
                super.onFail(throwable)
                callback?.invoke(false, throwable.message ?: StringUtils.getString(R.string.call_tips_please_retry))
            }
        })
    }

    /** 拨打方取消通话 */
    private fun callCancelApi(callback: ((success: Boolean, msg: String) -> Unit)?) {
        // callDiscard chooses this only for a one-to-one caller before the call is on.
        val lifecycle = ApplicationLifecycle.getInstance()
        val api = BizSingleCallApi(StringDecoder.decode("").intern()).setCallId(this.callId ?: "")
        HttpEngine.postRequest(lifecycle, api, object : SimpleHttpCallback<HttpData<Boolean?>>(HttpListener<HttpData<Boolean?>>()) {
            override fun onSucceed(result: HttpData<Boolean?>) {
                super.onSucceed(result)
                if (result.isSuccess) {
                    callback?.invoke(true, "")
                } else {
                    callback?.invoke(false, result.message ?: "")
                }
            }
            override fun onFail(throwable: Exception) {
                super.onFail(throwable)
                callback?.invoke(false, throwable.message ?: StringUtils.getString(R.string.call_tips_please_retry))
            }
        })
    }

    /** 挂断通话接口 */
    private fun callHangupApi(callback: ((success: Boolean, msg: String) -> Unit)?) {
        // Used by callDiscard for every case that is not a reject or a cancel, and by the ring
        // timeout for any side other than REQUEST.
        val lifecycle = ApplicationLifecycle.getInstance()
        val api = BizSingleCallApi(StringDecoder.decode("").intern()).setCallId(this.callId ?: "")
        HttpEngine.postRequest(lifecycle, api, object : SimpleHttpCallback<HttpData<Boolean?>>(HttpListener<HttpData<Boolean?>>()) {
            override fun onSucceed(result: HttpData<Boolean?>) {
                super.onSucceed(result)
                if (result.isSuccess) {
                    callback?.invoke(true, "")
                } else {
                    callback?.invoke(false, result.message ?: "")
                }
            }
            override fun onFail(throwable: Exception) {
                super.onFail(throwable)
                callback?.invoke(false, throwable.message ?: StringUtils.getString(R.string.call_tips_please_retry))
            }
        })
    }

    /** 拨打接口（单聊） */
    private fun callRequestSingleApi(callback: ((success: Boolean, msg: String) -> Unit)?) {
        val lifecycle = ApplicationLifecycle.getInstance()
        // chatId is sent as the friend id, and the call type is chosen by isVideo.
        val apiSingle =
            BizSingleCallApi(StringDecoder.decode("").intern()).setFriendId(this.chatId ?: "")
                .setCallType(if (isVideo()) StringDecoder.decode("").intern() else StringDecoder.decode("").intern())
                .setChatType(StringDecoder.decode("").intern())
        HttpEngine.postRequest(lifecycle, apiSingle, object : SimpleHttpCallback<HttpData<BizSingleCallApi.Response?>>(HttpListener<HttpData<BizSingleCallApi.Response?>>()) {
            override fun onSucceed(result: HttpData<BizSingleCallApi.Response?>) {
                super.onSucceed(result)
                if (result.isSuccess) {
                    // initCallInfo runs before startTimeoutCountDown, so the timer uses the
                    // server's timeout. If the reply has no data, the stored id, room and token
                    // stay as they were, and the timer starts with the current timeout.
                    result.data?.let { initCallInfo(it.callId ?: "", it.roomId ?: "", it.token ?: "", it.timeOut ?: timeout) }
                    startTimeoutCountDown()
                    callback?.invoke(true, "")
                } else {
                    callback?.invoke(false, result.message ?: "")
                }
            }
            override fun onFail(throwable: Exception) {
                super.onFail(throwable)
                callback?.invoke(false, throwable.message ?: StringUtils.getString(R.string.call_tips_please_retry))
            }
        })
    }

    /** 拨打接口（群聊） */
    private fun callRequestGroupApi(callback: ((success: Boolean, msg: String) -> Unit)?) {
        val friendIdsD = ArrayList<String>()
        // Every member except selfMember, compared by equality, becomes an invitee. With only self
        // present, the list is empty.
        callMembers.forEach {
            if (it != this.selfMember) {
                friendIdsD.add(it.id)
            }
        }
        val lifecycle = ApplicationLifecycle.getInstance()
        val api = BizSingleCallApi(StringDecoder.decode("").intern())
            .setGroupId(this.chatId ?: "")
            .setFriendIds(friendIdsD)
            .setCallType(if (isVideo()) StringDecoder.decode("").intern() else StringDecoder.decode("").intern())
            .setChatType(StringDecoder.decode("").intern())
        HttpEngine.postRequest(lifecycle, api, object : SimpleHttpCallback<HttpData<BizSingleCallApi.Response?>>(HttpListener<HttpData<BizSingleCallApi.Response?>>()) {
            override fun onSucceed(result: HttpData<BizSingleCallApi.Response?>) {
                super.onSucceed(result)
                if (result.isSuccess) {
                    // Same order as the one-to-one request: store the reply, then start the ring
                    // timeout.
                    result.data?.let { initCallInfo(it.callId ?: "", it.roomId ?: "", it.token ?: "", it.timeOut ?: timeout) }
                    startTimeoutCountDown()
                    callback?.invoke(true, "")
                } else {
                    callback?.invoke(false, result.message ?: "")
                }
            }
            override fun onFail(throwable: Exception) {
                super.onFail(throwable)
                callback?.invoke(false, throwable.message ?: StringUtils.getString(R.string.call_tips_please_retry))
            }
        })
    }

    /** 开启超时计时 */
    internal fun startTimeoutCountDown() {
        // Returns at once if a timer already exists, so a second request cannot restart it. When
        // the timer fires, a REQUEST side reports the timeout and any other side hangs up, both
        // with no callback; if selfMember is null, nothing is sent. The timer then stops and
        // discards itself.
        if (timeoutCountDown != null) { return }
        timeoutCountDown = Interval(timeout.toLong(), TimeUnit.SECONDS, timeout.toLong())
        timeoutCountDown?.subscribe { //超时处理
            selfMember?.let {
                if (callStartStatus == CALL_START_STATUS_REQUEST) {
                    //1.拨打方处理：请求一次超时接口
                    callTimeoutApi(null)
                } else {
                    //2.接听方处理
                    callHangupApi(null)
                }
            }
            //销毁计时器
            timeoutCountDown?.stop()
            timeoutCountDown = null
        }?.start()
    }

    /** 通话成员被邀请消息 */
    fun notifyGroupMemberInvite(members: List<CallMemberDTO>?) {
        val addMembers = ArrayList<CallMemberExEntity>()
        members?.forEach {
            // Invited members are built without a status argument, so they keep
            // CallMemberExEntity's default unless their stream was already seen.
            val entity = CallMemberExEntity(it.id ?: "",
                it.name ?: "",
                it.avatar ?: "")
            //已拿到stream但还没获取成员列表时，状态冲刷
            if (callStreamsNoMember.contains(entity.id)) {
                // A stream that joined before this member was known is applied now as status 2,
                // and its pending record is dropped.
                entity.status = 2
                //处理完该记录即移除
                callStreamsNoMember.remove(entity.id)
            }
            // Only entries not already in callMembers are added and reported. onCallMemberAdd is
            // called even when that list is empty.
            if (!callMembers.contains(entity)) {
                addMembers.add(entity)
                callMembers.add(entity)
            }
        }
        mCallManagerEvent?.onCallMemberAdd(addMembers)
    }

    /** 通话成员加入消息 */
    fun notifyGroupMemberJoin(members: List<CallMemberDTO>?) {
        val addMembers = ArrayList<CallMemberExEntity>()
        members?.forEach {
            val entity = CallMemberExEntity(it.id ?: "",
                it.name ?: "",
                it.avatar ?: "",
                if (it.status > 0) 2 else 1)
            // Our own entry is skipped, so join messages that include us change nothing for self.
            if (entity != selfMember) {
                //1.已拿到stream但还没获取成员列表时，状态冲刷
                if (callStreamsNoMember.contains(entity.id)) {
                    entity.status = 2//状态冲刷
                    //处理完该记录即移除
                    callStreamsNoMember.remove(entity.id)
                }
                //2.更新UI
                if (!callMembers.contains(entity)) {
                    addMembers.add(entity)
                    callMembers.add(entity)
                } else {
                    //3.已在成员中，由等待切换为加入
                    val oldIndex = callMembers.indexOf(entity)
                    // Only a change from waiting to joined is applied: a stored 1 becomes 2 and is
                    // reported. A member already at 2, or video-muted at 3, stays as it is, and a
                    // join with status 1 for a known member is ignored.
                    if (callMembers[oldIndex].status == 1 && entity.status == 2) {
                        callMembers[oldIndex].status = 2
                        mCallManagerEvent?.onCallMemberStatusUpdate(entity)
                    }
                }
            }
        }
        //结束时间通知事件
        mCallManagerEvent?.onCallMemberAdd(addMembers)
    }

    /** 通话成员离开消息 */
    fun notifyGroupMemberLeave(members: List<CallMemberDTO>?, isTimeout: Boolean) {
        members?.forEach {
            // The leave status is 4 for a timeout and 5 for an ordinary leave.
            val member = CallMemberExEntity(it.id ?: "",
                it.name ?: "",
                it.avatar ?: "",
                if (isTimeout) 4 else 5)
            if (callMembers.contains(member)) {
                val oldIndex = callMembers.indexOf(member)
                // The UI is told unless the stored entry is already 4 and this message carries 5.
                // Example: a stored 2 with a timeout message becomes 4 and is reported.
                // onCallMemberDel receives the new entity, and the member is removed either way.
                if (callMembers[oldIndex].status != 4
                    || member.status != 5) {
                    //1.更新UI
                    callMembers[oldIndex].status = member.status
                    mCallManagerEvent?.onCallMemberDel(member)
                }
                //2.移除
                callMembers.remove(member)
            }
        }
    }

    /** 单聊确认消息 */
    fun notifySingleConfirm() {
        // Only forwards to the bound event; no state changes here.
        mCallManagerEvent?.onSingleConfirm()
    }

    /** 通话计时 */
    private val interval: Interval by lazy {
        // Each tick adds one to callDuring and reports the new total. It is started on login
        // success and stopped by release, which also resets callDuring to 0. Being lazy and held
        // by the object, the same instance serves every call.
        Interval(1, TimeUnit.SECONDS, 1)
            .subscribe {
                callDuring++
                mCallManagerEvent?.onUpdateDuring(callDuring)
            }
    }
    /**
     * release clears this binding, so bind after init or preInit, not before.
     */
    fun bindCallManagerEvent(managerEvent: CallManagerEvent) {
        this.mCallManagerEvent = managerEvent
    }
    fun unBindCallManagerEvent() {
        this.mCallManagerEvent = null
    }
    fun startCallPage() {
        // The current top activity serves as both the context and the launcher. Group and video
        // selects CallGroupVideoActivity, video alone selects CallSingleVideoActivity, group alone
        // selects CallGroupAudioActivity, and otherwise CallSingleAudioActivity opens.
        ActivityUtils.getTopActivity().startActivity(
            Intent(ActivityUtils.getTopActivity(),
                if (isGroupCall && isVideo()) CallGroupVideoActivity::class.java
                else if (isVideo()) CallSingleVideoActivity::class.java
                else if (isGroupCall) CallGroupAudioActivity::class.java
                else CallSingleAudioActivity::class.java)
        )
    }

    fun showFloatDialog(activity: BaseActivity<*>, showMember: CallMemberExEntity? = null) {
        // Before the call is on, an empty duration is passed. Afterwards, callDuring is narrowed
        // to Int for TimeUtils.formatSeconds.
        val during = if (isOnCall) {
            TimeUtils.formatSeconds(callDuring.toInt())
        } else {
            ""
        }

        FloatPopHelperEx.showFloat(activity, during, showMember)
    }

    /**
     * mCallEngine回调
     */
    private val mCallEngineEvent: CallEngineEvent = object : CallEngineEvent {
        override fun onLoginRoomFailed(roomId: String, message: String) {
            // Clearing isOnCall disables every force-end path. The network watcher stays
            // registered until release, but its handler checks isOnCall first.
            isOnCall = false
            mCallEngine?.unBindEvent()
            ToastUtil.i(StringUtils.getString(R.string.call_tips_login_fail))
        }
        override fun onLoginRoomSuccess(roomId: String) {
            // Runs only when selfMember is set. The order is: confirm the login to the server,
            // show the current members, publish our stream (with our renderer only for video),
            // then start the duration and heartbeat timers.
            selfMember?.let {
                //1. 请求确认API及回调
                callLoginConfirmApi(null)
                //2. 通知状态切换
                mCallManagerEvent?.onCallMemberAdd(callMembers)
                //3. 推流
                mCallEngine?.startPublish(it.id, isVideo(), true,
                    if (isVideo()) it.videoTextureRenderer else null)
                //4. 心跳
                interval.start()
                callHeartbeatInterval.start()
                heartbeatFailCount = 0
                //5. 登录成功，撤销掉线结束计时；已接通，停止响铃超时（群聊发起方除外）
                cancelForceEnd()
                // A login counts as connected, so any pending grace timer is cancelled. The ring
                // timeout is stopped too, except on a group REQUEST side, whose timer keeps
                // running after login and still reports a timeout when it fires.
                if (!isGroupCall || callStartStatus != CALL_START_STATUS_REQUEST) {
                    timeoutCountDown?.stop()
                    timeoutCountDown = null
                }
                //6. 修改通话开始
                mCallManagerEvent?.onCallStart()

                //在此处更新悬浮窗
                if (isVideo() && !isGroupCall) {//单聊视频时展示悬浮窗
                    FloatPopHelperEx.updateSingleVideoCallStart()
                }
            }
        }
        override fun onRoomDisconnected(roomId: String, reason: String) {
            //提示并安排延迟强制结束
            ToastUtil.i(StringUtils.getString(R.string.call_tips_network_error))
            // The toast appears at once. The forced end follows after the 15 s grace only if
            // isOnCall is set and neither a login success nor a remote stream join cancels it
            // first.
            scheduleForceEnd(CALL_END_REASON_ROOM_DISCONNECTED, 15)
        }
        override fun onStreamJoin(streamId: String) {
            //远端流加入，撤销掉线结束计时
            if (streamId != selfMember?.id) {
                remoteEverConnected = true
                if (!remoteStreamIds.contains(streamId)) remoteStreamIds.add(streamId)
                cancelForceEnd()
            }
            //1. 已在UI通话成员里，直接更新
            for (memberItem in callMembers) {
                // Stream ids are matched against member ids. The first match becomes status 2,
                // gets its preview started and is reported, and return skips the pending-stream
                // record.
                if (memberItem.id == streamId) {
                    memberItem.status = 2
                    mCallEngine?.startPreview(streamId, memberItem.videoTextureRenderer)
                    //2. 通知状态更新
                    mCallManagerEvent?.onCallMemberStatusUpdate(memberItem)
                    return
                }
            }
            //3. 不在UI通话成员里，拿到stream但还没获取成员列表的记录
            if (!callStreamsNoMember.contains(streamId)) {
                callStreamsNoMember.add(streamId)
            }
        }
        override fun onStreamLeave(streamId: String) {
            //本地去掉
            callStreamsNoMember.remove(streamId)
            remoteStreamIds.remove(streamId)
            //所有对方离开 且 曾建立过流时，安排延迟强制结束
            if (isOnCall && remoteEverConnected && remoteStreamIds.isEmpty()) {
                scheduleForceEnd(CALL_END_REASON_REMOTE_GONE, 10)
            }
        }
        override fun onStreamVideoMuteChange(streamId: String, isMute: Boolean) {
            for (memberItem in callMembers) {
                if (memberItem.id == streamId) {
                    // 3 marks video muted and 2 marks it back on; only the first matching member
                    // is changed.
                    memberItem.status = if(isMute) 3 else 2
                    //通知状态更新
                    mCallManagerEvent?.onCallMemberStatusUpdate(memberItem)
                    if (isVideo() && !isGroupCall) {//单聊视频时 根据视频是否介入更新UI
                        FloatPopHelperEx.updateFloatPopVideoMuted(memberItem, isMute)
                    }
                    break
                }
            }
        }
        // Audio mute changes are ignored, and member status is not touched.
        override fun onStreamAudioMuteChange(streamId: String, isMute: Boolean) {
        }
        override fun onPublishSuccess(streamId: String) {
            // Our own status becomes 2 once publishing succeeds, whatever the remote streams are
            // doing.
            selfMember?.let {
                //1. 修改自己状态为在通话中
                it.status = 2
                //2. 通知状态更新
                mCallManagerEvent?.onCallMemberStatusUpdate(it)
            }
        }
        override fun onPublishFailed(streamId: String, errorMessage: String) {
            // Only a toast is shown; the call state is unchanged, and no forced end is scheduled.
            ToastUtil.i(StringUtils.getString(R.string.call_tips_connect_fail))
        }
        override fun onNetworkQualityLow(userId: String) {
            //检测网络状态
            if (userId == selfMember?.id) {
                ToastUtil.i(StringUtils.getString(R.string.call_tips_connection_poor_self))
            } else {
                ToastUtil.i(StringUtils.getString(R.string.call_tips_connection_poor_other))
            }
        }
    }

    /** 心跳计时 */
    private val callHeartbeatInterval: Interval by lazy {
        // Sends callHeartbeat on each tick. It is started on login success and stopped by release.
        Interval(5, TimeUnit.SECONDS, 5)
            .subscribe { callHeartbeat() }
    }

    /**
     * Sent once on login success with a null callback, so its outcome is not acted on.
     */
    private fun callLoginConfirmApi(callback: ((success: Boolean, msg: String) -> Unit)?) {
        val lifecycle = ApplicationLifecycle.getInstance()
        val api = BizSingleCallApi(StringDecoder.decode("").intern()).setCallId(this.callId ?: "")
        HttpEngine.postRequest(lifecycle, api, object : SimpleHttpCallback<HttpData<Boolean?>>(HttpListener<HttpData<Boolean?>>()) {
            override fun onSucceed(result: HttpData<Boolean?>) {
                super.onSucceed(result)
                if (result.isSuccess) {
                    callback?.invoke(true, "")
                } else {
                    callback?.invoke(false, result.message ?: "")
                }
            }
            override fun onFail(throwable: Exception) {
                super.onFail(throwable)
                callback?.invoke(false, throwable.message ?: StringUtils.getString(R.string.call_tips_please_retry))
            }
        })
    }

    internal fun callAnswerApi(callback: ((success: Boolean, msg: String) -> Unit)?) {
        val lifecycle = ApplicationLifecycle.getInstance()
        val api = BizSingleCallApi(StringDecoder.decode("").intern()).setCallId(callId ?: "")
        HttpEngine.postRequest(lifecycle, api, object : SimpleHttpCallback<HttpData<Boolean?>>(HttpListener<HttpData<Boolean?>>()) {
            override fun onSucceed(result: HttpData<Boolean?>) {
                super.onSucceed(result)
                if (result.isSuccess) {
                    callback?.invoke(true, "")
                } else {
                    // Unlike the other requests, a rejected answer with no message falls back to
                    // the retry string, so callAnswer always has text to pass on.
                    callback?.invoke(false, result.message ?: StringUtils.getString(R.string.call_tips_please_retry))
                }
            }
            override fun onFail(throwable: Exception) {
                super.onFail(throwable)
                callback?.invoke(false, throwable.message ?: StringUtils.getString(R.string.call_tips_please_retry))
            }
        })
    }

    internal fun callHeartbeat() {
        val lifecycle = ApplicationLifecycle.getInstance()
        val api = BizSingleCallApi(StringDecoder.decode("").intern()).setCallId(this.callId ?: "")
        HttpEngine.postRequest(lifecycle, api, object : SimpleHttpCallback<HttpData<Boolean?>>(HttpListener<HttpData<Boolean?>>()) {
            override fun onSucceed(result: HttpData<Boolean?>) {
                super.onSucceed(result)
                // onSucceed resets the count even when result.isSuccess is false; only transport
                // failures count.
                heartbeatFailCount = 0
            }
            override fun onFail(throwable: Exception) {
                super.onFail(throwable)
                heartbeatFailCount++
                if (heartbeatFailCount >= 3) {
                    scheduleForceEnd(CALL_END_REASON_HEARTBEAT_FAIL, 15)
                }
            }
        })
    }

    /** 超时上报服务器接口 */
    internal fun callTimeoutApi(callback: ((success: Boolean, msg: String) -> Unit)?) {
        // Called only by the ring timeout on the REQUEST side, with a null callback.
        val lifecycle = ApplicationLifecycle.getInstance()
        val api = BizSingleCallApi(StringDecoder.decode("").intern()).setCallId(this.callId ?: "")
        HttpEngine.postRequest(lifecycle, api, object : SimpleHttpCallback<HttpData<Boolean?>>(HttpListener<HttpData<Boolean?>>()) {
            override fun onSucceed(result: HttpData<Boolean?>) {
                super.onSucceed(result)
                if (result.isSuccess) {
                    callback?.invoke(true, "")
                } else {
                    callback?.invoke(false, result.message ?: "")
                }
            }
            override fun onFail(throwable: Exception) {
                super.onFail(throwable)
                callback?.invoke(false, throwable.message ?: StringUtils.getString(R.string.call_tips_please_retry))
            }
        })
    }

    fun registerNetworkCallback() {
        // Skips the work if a callback is already registered or if the system service is not a
        // ConnectivityManager. The request watches networks that have the internet capability.
        if (networkCallback != null) return
        val cm = Utils.getApp().getSystemService(StringDecoder.decode("").intern()) as? ConnectivityManager ?: return
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onLost(network: Network) {
                // Losing one network schedules the 20 s end only when no active network with
                // internet remains. A switch from Wi-Fi to mobile data with mobile already active
                // therefore schedules nothing.
                if (isOnCall && !isNetworkAvailable(cm)) scheduleForceEnd(CALL_END_REASON_NETWORK_LOST, 20)
            }
        }
        networkCallback = cb
        cm.registerNetworkCallback(request, cb)
    }

    fun unregisterNetworkCallback() {
        // Platform errors, such as unregistering a callback that is not registered, are swallowed.
        // The field is cleared either way, so repeated calls do nothing further.
        networkCallback?.let {
            try {
                (Utils.getApp().getSystemService(StringDecoder.decode("").intern()) as ConnectivityManager)
                    .unregisterNetworkCallback(it)
            } catch (e: Exception) {
            }
        }
        networkCallback = null
    }
}
