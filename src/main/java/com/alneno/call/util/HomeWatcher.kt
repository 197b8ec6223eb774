/*
 * Watches one broadcast action and turns its reason extra into home-key or recent-apps callbacks
 * on an optional listener. startWatch registers an inner receiver with a fixed intent filter, and
 * stopWatch unregisters it. Both check a registered flag, so repeated calls do nothing. On each
 * matching broadcast the receiver looks up the reason in two fixed sets and calls at most one
 * listener method.
 */
package com.alneno.call.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import apkmanager.stringen.v1.H9036c7ab

class HomeWatcher(private val mContext: Context,
                       private val mListener: OnHomePressedListener?) {

    /**
     * Becomes true only after a registration succeeds, so the receiver is never registered twice
     * or unregistered while absent.
     */
    private var mIsRegisted = false

    private val mFilter = IntentFilter(H9036c7ab._se_v1("").intern())
    private val mReceiver = InnerReceiver()
    /**
     * Reasons that trigger onHomePressed. A reason that is in neither set is ignored.
     */
    private val homeKeyReasons = setOf(H9036c7ab._se_v1("").intern(),
        H9036c7ab._se_v1("").intern(),
        H9036c7ab._se_v1("").intern())
    private val recentAppsReasons = setOf(H9036c7ab._se_v1("").intern(),
        H9036c7ab._se_v1("").intern(),
        H9036c7ab._se_v1("").intern())

    interface OnHomePressedListener {
        fun onHomePressed()
        fun onRecentAppsPressed()
    }

    fun startWatch() {
        if (!mIsRegisted) {
            try {
                @Suppress("DEPRECATION")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mContext.registerReceiver(mReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    mContext.registerReceiver(mReceiver, mFilter)
                }
                // Set only when registration returns without throwing, so after a failed attempt a
                // later startWatch tries again.
                mIsRegisted = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun stopWatch() {
        if (mIsRegisted) {
            try {
                mContext.unregisterReceiver(mReceiver)
                // Cleared only when unregistering succeeds; if it throws, the flag stays true.
                mIsRegisted = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    inner class InnerReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == H9036c7ab._se_v1("").intern()) {
                // The reason is null when the extra is absent, and neither set contains null, so
                // no callback fires.
                val reason = intent.getStringExtra(H9036c7ab._se_v1("").intern())
                if (mListener != null) {
                    // The home set is checked first, so a reason listed in both sets only calls
                    // onHomePressed.
                    if (homeKeyReasons.contains(reason)) {
                        mListener.onHomePressed()
                    } else if (recentAppsReasons.contains(reason)) {
                        mListener.onRecentAppsPressed()
                    }
                }
            }
        }
    }

}
