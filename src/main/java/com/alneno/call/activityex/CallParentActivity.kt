/*
 * Runs an audio or video call screen that places a subclass's own view binding inside a shared
 * parent layout and drives both from CallManager state. initView keeps the screen on, builds the
 * child binding by reflection, inserts its root into frameLayoutParent, and then takes one of two
 * paths. If a call is already in progress it refreshes the on-call state; otherwise it draws the
 * waiting state and sends the request, join or answer step chosen by CallManager.callStartStatus.
 * onEvent registers this activity as the CallManagerEvent listener, so the callbacks update the
 * shared widgets, and the duration text is also pushed to the bound CallKeepLiveService. onDestroy
 * stops the notification, the float popup, the home watcher, CallManager and the service binding,
 * in that order.
 */
package com.alneno.call.activityex

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewbinding.ViewBinding

import apkmanager.stringen.v1.StringDecoder

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.owen.im.internal.tool.TimeUtils
import com.alneno.base.activity.BaseActivity
import com.alneno.base.utils.SpManager
import com.alneno.base.utils.ToastUtil
import com.alneno.call.CallManager
import com.alneno.call.CallManagerEvent
import com.alneno.call.R
import com.alneno.call.databinding.ActivityCallParentBinding
import com.alneno.call.service.CallKeepLiveService
import com.alneno.call.util.FloatPopHelperEx
import com.alneno.call.util.HomeWatcher
import com.alneno.call.util.NotifyHelper
import com.alneno.call.util.PermissionUtils
import com.alneno.jimsdk.imageloader.ImageLoader
import com.alneno.jimsdk.jetim.utils.Utils

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation

import unnamed.HttpListenerHelper

abstract class CallParentActivity<T : ViewBinding> :
    BaseActivity<ActivityCallParentBinding>(),
    CallManagerEvent {
    /**
     * Built on first access, which is startWatch in initView. Home and recent-apps presses both
     * check the float permission without prompting, and show the float popup only if it is already
     * granted.
     */
    val homeWatcher: HomeWatcher by lazy {
        HomeWatcher(
            applicationContext,
            object : HomeWatcher.OnHomePressedListener {
                override fun onHomePressed() {
                    if (
                        PermissionUtils.checkFloatPermissionNoRequest(this@CallParentActivity)
                    ) {
                        showFloatDialog()
                    }
                }

                override fun onRecentAppsPressed() {
                    if (
                        PermissionUtils.checkFloatPermissionNoRequest(this@CallParentActivity)
                    ) {
                        showFloatDialog()
                    }
                }
            }
        )
    }

    /**
     * Set only by the connection callbacks below. bindCallService and unbindCallService read
     * isServiceConnection to decide whether to act.
     */
    private var callKeepLiveService: CallKeepLiveService? = null
    private var isServiceConnection: Boolean = false
    private var serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            isServiceConnection = true
            // The cast expects the binder to come from CallKeepLiveService; any other binder type
            // throws ClassCastException here.
            callKeepLiveService = (service as CallKeepLiveService.CallKeepLiveBinder).getService()
        }

        override fun onBindingDied(name: ComponentName?) {
            super.onBindingDied(name)
        }

        // Clearing the reference makes the null-checked call in updateDuring skip the notification
        // update.
        override fun onServiceDisconnected(name: ComponentName?) {
            isServiceConnection = false
            callKeepLiveService = null
        }
    }

    /**
     * The group-only add button and group area are shown only for group calls. When CallManager
     * already reports a call in progress, no start API call is sent from here.
     */
    private fun bindCallManger() {
        mBinding.btAdd.visibility = if (CallManager.isGroupCall) View.VISIBLE else View.GONE
        mBinding.areaGroup.visibility = if (CallManager.isGroupCall) View.VISIBLE else View.GONE

        if (CallManager.isOnCall) {
            freshOnCallStatus()
        } else {
            freshStartCallStatus()
            executeStartCallAction()
        }
    }

    private fun bindCallService() {
        if (!isServiceConnection) {
            ServiceUtils.bindService(
                CallKeepLiveService::class.java,
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
        }
    }

    /**
     * The toast is chosen from the state at callback time. Status 2 while not on call gives the
     * self-refused tip. A one-to-one call not yet on call gives the cancel tip for status 1 and
     * the self-hangup tip otherwise. Every remaining case, such as a call in progress or a group
     * call with another status, gives self-hangup. Only success closes the page; on failure the
     * page stays open and shows the returned message.
     */
    private fun callDiscard() {
        CallManager.callDiscard { isSuccess: Boolean, message: String ->
            if (isSuccess) {
                val callStartStatus = CallManager.callStartStatus
                val tip =
                    if (!CallManager.isOnCall && callStartStatus == 2) {
                        StringUtils.getString(R.string.call_tips_refused_self)
                    } else if (!CallManager.isOnCall && !CallManager.isGroupCall) {
                        if (callStartStatus == 1) {
                            StringUtils.getString(R.string.call_tips_cancel)
                        } else {
                            StringUtils.getString(R.string.call_tips_hangup_self)
                        }
                    } else {
                        StringUtils.getString(R.string.call_tips_hangup_self)
                    }
                ToastUtil.showToast(tip)
                finishPage()
            } else {
                ToastUtil.showToast(message)
            }
        }
    }

    /**
     * Status 1 sends the call request: a group call starts at once on success, while a one-to-one
     * call does not call realStartCall here (onSingleConfirm calls it). Status 4 joins and status
     * 3 answers, and both start on success. A failed request or join closes the page, but a failed
     * answer only shows the message. Status 2 and any other value send nothing.
     */
    private fun executeStartCallAction() {
        val callStartStatus = CallManager.callStartStatus
        when (callStartStatus) {
            1 -> {
                CallManager.callRequestApi { isSuccess: Boolean, message: String ->
                    if (isSuccess) {
                        if (CallManager.isGroupCall) {
                            CallManager.realStartCall()
                        }
                    } else {
                        ToastUtil.showToast(message)
                        finishPage()
                    }
                }
            }

            4 -> {
                CallManager.callJoinApi { isSuccess: Boolean, message: String ->
                    if (isSuccess) {
                        CallManager.realStartCall()
                    } else {
                        ToastUtil.showToast(message)
                        finishPage()
                    }
                }
            }

            3 -> {
                CallManager.callAnswer { isSuccess: Boolean, message: String ->
                    if (isSuccess) {
                        CallManager.realStartCall()
                    } else {
                        ToastUtil.showToast(message)
                    }
                }
            }
        }
    }

    @JvmField
    protected var mBindingChild: T? = null
    private fun initChildViewBinding(): Unit {
        // Reads the first type argument of the concrete class's direct superclass. The concrete
        // activity must therefore extend CallParentActivity<SomeBinding> directly; with an
        // intermediate subclass, genericSuperclass is a plain Class and the ParameterizedType cast
        // throws.
        val type = javaClass.genericSuperclass
        val classType = (type as ParameterizedType).actualTypeArguments[0] as Class<T>
        val method: Method
        try {
            // Looks up a method on the binding class whose name comes from StringDecoder and whose
            // only parameter is a LayoutInflater. It is invoked with a null receiver, so the
            // method must be static.
            method =
                classType.getDeclaredMethod(StringDecoder._se_v1("").intern(), LayoutInflater::class.java)
            mBindingChild = method.invoke(
                null,
                layoutInflater
            ) as T
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Avatars that do not start with the decoded prefix get a value saved in SpManager placed in
     * front of them. The image is then loaded with Glide, blurred with radius 25 and sampling 20,
     * tinted with color_99000000, and set as the background of frameLayoutParent. The try block
     * covers only building the request, since Glide loads asynchronously.
     */
    private fun resolveAreaBg(avatar: String?) {
        var mAvatar = avatar
        if (mAvatar != null && !mAvatar.startsWith(StringDecoder._se_v1("").intern())) {
            mAvatar = SpManager.getInstance().getSavedValue() + mAvatar
        }
        try {
            Glide.with(this)
                .load(mAvatar)
                .apply(
                    RequestOptions.bitmapTransform(
                        MultiTransformation(
                            BlurTransformation(25, 20),
                            ColorFilterTransformation(ColorUtils.getColor(R.color.color_99000000))
                        )
                    )
                )
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        mBinding.frameLayoutParent.background = resource
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun unbindCallService() {
        if (isServiceConnection) {
            ServiceUtils.unbindService(serviceConnection)
        }
    }

    override fun initView() {
        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //处理当前 Binding 的逻辑
        initChildViewBinding()
        // Index 0 puts the child root first in frameLayoutParent, so the parent's own views are
        // drawn over it. The child binding must already exist when this runs, and bindCallManger
        // fills the parent widgets only afterwards.
        mBinding?.frameLayoutParent?.addView(mBindingChild?.root, 0)
        //初始化音视频通话逻辑
        bindCallManger()
        //监听home事件
        homeWatcher.startWatch()
        bindCallService()
    }

    override fun onSingleConfirm() {
        CallManager.realStartCall()
    }

    override fun onSucceed(data: Any?, legacy: Boolean) {
        HttpListenerHelper.notifySucceed(this, data, legacy)
    }

    /**
     * Finishing is posted to the UI thread, so it works whichever thread delivers the event;
     * callEnd is not used.
     */
    override fun onCallForceEnd(callEnd: Int) {
        runOnUiThread {
            finishPage()
        }
    }

    override fun onUpdateDuring(during: Long) = updateDuring(during)

    /**
     * Hiding the loading state also stops NotifyHelper and, for group or video calls, hides the
     * caller name and avatar (see updateLoadingVisible).
     */
    override fun onCallStart() {
        updateMicEnabled(true)
        updateLoadingVisible(false)
    }

    override fun onEvent() {
        // Until this runs, the CallManagerEvent callbacks in this class do not reach this
        // activity.
        CallManager.bindCallManagerEvent(this)
        click(mBinding.btZoom) {
            PermissionUtils.checkFloatPermission(this, {
                showFloatDialog()
            })
        }
        click(getBtMic()) {
            // Ignored until a call is in progress. After that, the engine's current mic state
            // decides whether the mic is closed or opened, and the icon and toast follow that
            // choice.
            if (!CallManager.isOnCall) return@click
            val engine = CallManager.mCallEngine
            if (engine != null && engine.isMicOpen()) {
                engine.closeMic()
                updateMicEnabled(false)
                ToastUtil.showToastRes(R.string.call_tips_mic_off)
            } else {
                engine?.openMic()
                updateMicEnabled(true)
                ToastUtil.showToastRes(R.string.call_tips_mic_on)
            }
        }
        click(getLlAnswer()) {
            // Same answer step as status 3 in executeStartCallAction, except that a failure also
            // hides the hangup/answer row.
            CallManager.callAnswer { isSuccess: Boolean, message: String ->
                if (isSuccess) {
                    CallManager.realStartCall()
                } else {
                    ToastUtil.showToast(message)
                    updateHangupAnswerVisible(false)
                }
            }
        }
        click(getLlHangupWhite()) {
            callDiscard()
        }
        click(getBtHangUp()) {
            callDiscard()
        }
    }

    override fun onHandleOnBackPressed() = true
    /**
     * Hides the float popup when the activity returns from the stopped state.
     */
    override fun onRestart() {
        super.onRestart()
        FloatPopHelperEx.hideFloatPop()
    }

    override fun onDestroy() {
        super.onDestroy()
        NotifyHelper.stopNotify()
        FloatPopHelperEx.hideFloatPop()
        homeWatcher.stopWatch()
        CallManager.release()
        // Runs last, and unbinds only if the connection callback has already fired.
        unbindCallService()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        mCurrentIsNightMod = isNightMode(this)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Widgets supplied by the subclass from its own layout. A null value makes updateMicEnabled
     * and updateHangupAnswerVisible do nothing.
     */
    abstract fun getBtMic(): ImageView?

    //等待接听
    abstract fun getLlHangupWhite(): LinearLayout?

    //接听
    abstract fun getLlAnswer(): LinearLayout?

    abstract fun getLlHangupAnswer(): LinearLayout?

    abstract fun getBtHangUp(): ImageView?

    open fun freshStartCallStatus() {
        // For a one-to-one call, fills the name, avatar and blurred background from
        // callSingleMember, using empty strings when it is absent. The waiting text then depends
        // on the status. Status 1 sets text only for one-to-one calls, so a group call shows an
        // empty line. Statuses 2 and 3 pick one of four texts by video and group, and status 4
        // picks by video. The hangup/answer row is shown only for status 2. Any other status
        // leaves the text empty and does not change the mic icon.
        if (!CallManager.isGroupCall) {
            mBinding.tvRequestName.text = CallManager.callSingleMember?.name ?: ""
            ImageLoader.getInstance()
                .loadUrl(CallManager.callSingleMember?.avatar ?: "")
                .setErrorResId(R.drawable.default_avatar)
                .setPlaceholderResId(R.drawable.default_avatar)
                .setSkipMemoryCache(true)
                .setRatio(1.0f * ConvertUtils.dp2px(14f))
                .into(mBinding.ivRequestHead)

            resolveAreaBg(CallManager.callSingleMember?.avatar ?: "")
        }

        updateLoadingVisible(true)
        var loadText = ""
        when (CallManager.callStartStatus) {
            1 -> {
                if (!CallManager.isGroupCall) {
                    loadText =
                        StringUtils.getString(R.string.call_wait_for_answer_other)
                }
                updateMicEnabled(true)
                updateHangupAnswerVisible(false)
            }

            2, 3 -> {
                loadText = if (CallManager.isVideo() && CallManager.isGroupCall) {
                    StringUtils.getString(R.string.call_wait_for_answer_self_video_group)
                } else if (CallManager.isVideo()) {
                    StringUtils.getString(R.string.call_wait_for_answer_self_video)
                } else if (CallManager.isGroupCall) {
                    StringUtils.getString(R.string.call_wait_for_answer_self_audio_group)
                } else {
                    StringUtils.getString(R.string.call_wait_for_answer_self_audio)
                }
                updateMicEnabled(true)
                updateHangupAnswerVisible(CallManager.callStartStatus == 2)
            }

            4 -> {
                loadText = if (CallManager.isVideo()) {
                    StringUtils.getString(R.string.call_wait_for_join_video_group)
                } else {
                    StringUtils.getString(R.string.call_wait_for_join_audio_group)
                }
                updateMicEnabled(true)
                updateHangupAnswerVisible(false)
            }
        }
        updateLoadingText(loadText)
    }

    fun freshOnCallStatus() {

    }

    open fun showFloatDialog() {
        CallManager.showFloatDialog(this@CallParentActivity)
    }

    fun finishPage() {
        // finishAffinity closes this activity together with the activities below it in the current
        // task that share its affinity.
        finishAffinity()
    }

    fun hideUserInfo() {
        mBinding.tvRequestName.visibility = View.GONE
        mBinding.ivRequestHead.visibility = View.GONE
    }

    fun updateDuring(during: Long) {
        // Negative values are ignored. toInt keeps only the low 32 bits, so only values up to
        // Int.MAX_VALUE format as a plain second count. The work is posted to the main thread, and
        // the same formatted text goes to the service notification while the service is bound.
        if (during < 0) return
        Utils.runOnMainThread {
            if (mBinding.tvDuring.visibility != View.VISIBLE) {
                mBinding.tvDuring.visibility = View.VISIBLE
            }
            val time = TimeUtils.formatSeconds(during.toInt())
            mBinding.tvDuring.text = time
            callKeepLiveService?.updateNotificationContent(time)
        }
    }

    fun updateLoadingText(content: String) {
        mBinding.tvRequestMode.text = content
    }

    fun updateLoadingVisible(visibility: Boolean) {
        // Turning loading off stops NotifyHelper and, for group or video calls, hides the name and
        // avatar. Turning loading on does not make them visible again.
        if (!visibility) NotifyHelper.stopNotify()
        mBinding.animationView.visibility = if (visibility) View.VISIBLE else View.GONE
        mBinding.tvRequestMode.visibility = if (visibility) View.VISIBLE else View.GONE
        if (!visibility && (CallManager.isGroupCall || CallManager.isVideo())) {
            hideUserInfo()
        }
    }

    fun updateMicEnabled(enabled: Boolean) {
        getBtMic()?.setImageResource(
            if (enabled) R.drawable.icon_mic_on else R.drawable.icon_mic_off
        )
    }

    fun updateHangupAnswerVisible(visible: Boolean) {
        getLlHangupAnswer()?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
