/*
 * Keeps one process-wide list of listeners and tells each of them when connectivity changes.
 * register adds a listener once and, on its first successful call, registers a single receiver
 * instance for the filtered broadcast. onReceive drops the first broadcast that instance gets,
 * then hands run to HandlerManager unless a run is already executing. run asks
 * RequestParamUtil.isNetworkConnected and calls either onConnected or onDisconnected on every
 * listener while holding the list lock.
 */
package com.tencent.beacon.base.net.codec2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.RequiresPermission;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.core.common.HandlerManager;
import com.tencent.beacon.base.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络状态
 */
public final class NetworkChangeReceiver extends BroadcastReceiver implements Runnable {

    /**
     * Shared by all instances and guarded by synchronizing on the list itself, so register cannot
     * add while a notify loop is iterating.
     */
    private static final List<NetworkListener> listeners = new ArrayList<>();

    // 注册全局唯一
    private static volatile boolean registered = false;

    /**
     * Per instance: only one instance is registered, so exactly its first delivered broadcast is
     * skipped.
     */
    private boolean ignoreSticky = true;

    // 线程运行中
    private volatile boolean running = false;

    public interface NetworkListener {
        void onConnected();

        void onDisconnected();
    }

    /**
     * Runs on the HandlerManager thread with the list lock held, so a register call waits until
     * every listener has returned.
     */
    private void notifyConnected() {
        synchronized (listeners) {
            for (NetworkListener listener : listeners) {
                listener.onConnected();
            }
        }
    }

    public static void register(Context context, NetworkListener listener) {

        // A null context returns before the listener is stored.
        if (context == null) {
            LogUtil2.error(StringDecoder._se_v1("").intern());
            return;
        }

        synchronized (listeners) {
            // Listeners that are equal by equals are stored once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        if (!registered) {
            IntentFilter intentFilter = new IntentFilter(StringDecoder._se_v1("").intern());
            context.registerReceiver(new NetworkChangeReceiver(), intentFilter);
            registered = true;
        }
    }

    private void notifyDisconnected() {
        synchronized (listeners) {
            for (NetworkListener listener : listeners) {
                listener.onDisconnected();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ignoreSticky) {
            // 忽略粘性广播
            ignoreSticky = false;
            return;
        }
        // 网络变化 获取网络状态，有执行中的不再开线程
        if (!running) {
            // The flag is only set when run starts, so it skips scheduling just while a run is
            // actually executing.
            HandlerManager.getInstance().execute(this);
        }
    }

    @Override
    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    public void run() {
        running = true;

        // This is also false when realtime is disabled in BeaconConfig, so listeners then get
        // onDisconnected.
        boolean connected = RequestParamUtil.isNetworkConnected();
        if (connected) {
            LogUtil2.info(StringDecoder._se_v1("").intern());
            notifyConnected();
        } else {
            LogUtil2.info(StringDecoder._se_v1("").intern());
            notifyDisconnected();
        }

        running = false;
    }
}
