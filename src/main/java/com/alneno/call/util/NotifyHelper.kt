/*
 * Plays a looping ringtone and a vibration for notifications, depending on the SDK's notify
 * config. One shared MediaPlayer is used only from a background HandlerThread that preHandler
 * creates lazily. startRing and stop therefore queue their player work in order on that thread.
 * startNotify reads the vibrate and ring flags, vibrates unless the ringer is silent, and rings a
 * raw resource. stopNotify cancels the vibration and stops playback.
 */
package com.alneno.call.util

import android.annotation.SuppressLint
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread

import apkmanager.stringen.v1.H9036c7ab

import com.blankj.utilcode.util.Utils
import com.alneno.call.R
import com.alneno.jimsdk.jetim.JIMSdk
import com.alneno.jimsdk.utils.NotificationUtil
import com.alneno.jimsdk.utils.VibrateUtils

@SuppressLint("MissingPermission")
object NotifyHelper {
    private val mMediaPlayer = MediaPlayer()
    private var mHandler: Handler? = null

    private val isInSilentMode: Boolean
        get() {
            // Only silent ringer mode makes this true; in vibrate mode it stays false, so
            // vibration still runs. Any exception while reading the mode also gives false.
            var result = false
            try {
                val mAudioManager =
                    Utils.getApp().applicationContext
                        .getSystemService(H9036c7ab._se_v1("").intern()) as AudioManager
                if (mAudioManager.ringerMode == AudioManager.RINGER_MODE_SILENT) {
                    result = true
                }
            } catch (e: Exception) {
            }
            return result
        }

    /**
     *
     * @return true 可以响铃
     */
    private val isPhoneCanRing: Boolean
        get() {
            // True only in normal ringer mode, so both vibrate and silent modes count as unable to
            // ring; a failure to read the mode also gives false.
            var result = false
            try {
                val mAudioManager =
                    Utils.getApp().applicationContext
                        .getSystemService(H9036c7ab._se_v1("").intern()) as AudioManager
                if (mAudioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    result = true
                }
            } catch (e: Exception) {
            }
            return result
        }

    private fun preHandler() {
        if (mHandler != null) return
        val mHandlerThread = HandlerThread(
            H9036c7ab._se_v1("").intern()
        )
        mHandlerThread.start()
        mHandler = Handler(mHandlerThread.looper)
    }

    /**
     *
     * @param uri
     * @param duration
     * @param needTryDefault if `uri` play not working，whether try default ringtone
     */
    private fun startRing(
        uri: Uri?,
        duration: Long,
        needTryDefault: Boolean = true
    ) {
        // The handler thread is created before the null check, so even a null uri starts the
        // thread.
        preHandler()
        if (uri == null) return
        // The second argument is true whenever the ringer mode is not normal.
        NotificationUtil.setSystemMute(
            Utils.getApp().applicationContext,
            !isPhoneCanRing
        )
        // All player calls run on the handler thread in the order they were posted, so a stop
        // posted later always runs after this setup.
        mHandler!!.post {
            if (mMediaPlayer.isPlaying)     //已经在运行，停止
                mMediaPlayer.stop()
            // Clearing the listeners before reset keeps an earlier source that is still preparing
            // from starting playback after it is replaced.
            mMediaPlayer.setOnPreparedListener(null)
            mMediaPlayer.setOnCompletionListener(null)
            mMediaPlayer.reset()
            val audioAttribute = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .build()
            mMediaPlayer.setAudioAttributes(audioAttribute)
            try {
                mMediaPlayer.setDataSource(Utils.getApp().applicationContext, uri)
                // Because playback loops, it ends only through stop(); startNotify passes duration
                // 0, so nothing stops it automatically.
                mMediaPlayer.isLooping = true
                mMediaPlayer.setOnPreparedListener { mediaPlayer -> mediaPlayer.start() }
                mMediaPlayer.prepareAsync()
            } catch (e: Exception) {
                e.printStackTrace()
                // The retry passes false, so a failing default ringtone is not retried again. If
                // getValidRingtoneUri returns null, the retry returns early and nothing plays.
                if (needTryDefault) {
                    startRing(
                        RingtoneManager.getValidRingtoneUri(
                            Utils.getApp().applicationContext
                        ), 0, false
                    )
                }
            }
        }
        // For example, a duration of 30000 queues stop() 30 seconds after this setup; a duration
        // of 0 or less keeps it looping until stopNotify.
        if (duration > 0) {
            mHandler!!.postDelayed({
                stop()
            }, duration)
        }
    }

    /**
     * Vibration is cancelled at once on the caller's thread, while the player stop is queued
     * behind any pending setup. With no handler yet, nothing has played, so only vibration is
     * cancelled.
     */
    private fun stop() {
        VibrateUtils.cancelVibration()
        val handler = mHandler ?: return
        handler.post {
            // 仍在准备中的铃声准备好后不再开始播放
            mMediaPlayer.setOnPreparedListener(null)
            if (mMediaPlayer.isPlaying) {
                mMediaPlayer.stop()
            }
        }
    }

    fun startNotify() {
        val vibrate = JIMSdk.getInstance().getConfigManager().getNotifyConfig().isVibrateEnabled()
        val ring = JIMSdk.getInstance().getConfigManager().getNotifyConfig().isRingEnabled()
        // Silent mode blocks only vibration; ringing is decided by the config flag, and startRing
        // then sets the mute state from the ringer mode.
        if (!isInSilentMode) {
            if (vibrate) VibrateUtils.vibratePattern(longArrayOf(), 0)
        }
        if (ring) {
            // The URI is built from a prefix, the package name and the raw ringtone id; duration 0
            // keeps it ringing until stopNotify.
            startRing(
                Uri.parse(
                    H9036c7ab._se_v1("").intern()
                            + Utils.getApp().applicationContext.packageName + ""
                            + R.raw.ringtone
                ),
                0
            )
        }
    }

    fun stopNotify() {
        stop()
    }
}
