/*
 * Runs a caller-supplied Runnable on the main thread every two seconds, starting one second after
 * init(), by having a java.util.Timer task post it to a main-looper Handler. set() must store the
 * runnable before the coroutine in init() reads it.
 */
package com.alneno.call.util

import android.os.Handler
import android.os.Looper
import android.util.Log
import apkmanager.stringen.v1.StringDecoder
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SyncTimer {
    private lateinit var userRunnable: Runnable
    /**
     * Read afresh on each tick, so a later set() changes what the following ticks post.
     */
    private val updateUi get() = userRunnable

    fun init() {
        val handler = Handler(Looper.getMainLooper())

        GlobalScope.launch {
            // Throws if set() has not been called before the timer starts
            userRunnable
            val repeatTimer = Timer()
            repeatTimer.schedule(object : TimerTask() {
                override fun run() {
                    // Timer tasks run on the Timer's own thread, so posting hands the work to the
                    // main thread, where UI may be touched.
                    handler.post(updateUi)
                }
            },1_000, 2_000)
        }
    }

    fun set(runnable: Runnable) {
        Log.d(StringDecoder._se_v1(""), StringDecoder._se_v1(""))
        userRunnable = runnable
    }
}
