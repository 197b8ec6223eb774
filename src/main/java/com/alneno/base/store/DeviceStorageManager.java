/*
 * Watches free storage and calls one StorageSizeChangeListener when space is at or below a
 * threshold. Call init with a Context first, then startListening. Above API 26 a Handler
 * re-queries every detectInterval; otherwise a StorageReceiver registered for two decoded
 * broadcast actions triggers the query. Each query runs asynchronously through AvailableSizeUtil
 * and ends in notifyIfBelowThreshold. stopListening drops the listener and cancels whichever
 * trigger was set up.
 */
package com.alneno.base.store;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import apkmanager.stringen.v1.StringDecoder;

/*
  设备存储大小监听管理工具
 */
public class DeviceStorageManager {
    public Context context;
    public StorageReceiver receiver;
    /**
     * StorageReceiver and DetectionHandler share this object and reach it through getInstance.
     */
    public static DeviceStorageManager instance;
    public StorageSizeChangeListener listener;

    /*
      默认探测存储空间不足阈值
     */
    public long threshold = 50 * 1024 * 1024;

    /*
      默认探测间隔
     */
    public long detectInterval = 1000 * 60 * 10;

    public Handler handler;

    public static DeviceStorageManager getInstance() {
        if (instance == null) {
            synchronized (DeviceStorageManager.class) {
                if (instance == null) {
                    instance = new DeviceStorageManager();
                }
            }
        }
        return instance;
    }

    public void queryAvailableSize() {
        AvailableSizeUtil.getAvailableSizeAsync(context, size -> notifyIfBelowThreshold(size));
    }

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so init must run
     * on a thread that has one. The handler copies detectInterval at this point; changing the
     * field later only affects the first delay in startListening.
     */
    public DeviceStorageManager init(Context context) {
        this.context = context;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            handler = new DetectionHandler(detectInterval);
        } else {
            receiver = new StorageReceiver();
        }
        return this;
    }

    /**
     * The default threshold is 50 × 1024 × 1024 = 52,428,800 bytes, and the bound is inclusive:
     * exactly that many bytes notifies, one byte more does not. A failed query arrives as 0, so it
     * notifies under the default threshold.
     */
    public final void notifyIfBelowThreshold(long size) {
        if (size <= threshold && listener != null) {
            listener.onSizeChanged(size);
        }
    }

    public void startListening(StorageSizeChangeListener listener) {
        this.listener = listener;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            queryAvailableSize();
            // The first query runs at once. The next one comes after detectInterval, which is 1000
            // × 60 × 10 = 600,000 ms (ten minutes) by default.
            handler.sendEmptyMessageDelayed(5000, detectInterval);
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder._se_v1("").intern());
            filter.addAction(StringDecoder._se_v1("").intern());
            context.registerReceiver(receiver, filter);
        }

    }

    /**
     * On the receiver path this must follow startListening, because unregistering a receiver that
     * was never registered throws IllegalArgumentException.
     */
    public void stopListening() {
        listener = null;
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }

        if (handler != null) {
            handler.removeMessages(5000);
        }
    }

    public static class DetectionHandler extends Handler {
        public long interval;

        public DetectionHandler(long interval) {
            this.interval = interval;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 5000 matches the message that startListening sends and stopListening removes.
            // Each handled message queues the next one, so the loop runs until removeMessages is
            // called.
            if (msg.what == 5000) {
                //detect
                DeviceStorageManager.getInstance().queryAvailableSize();
                sendEmptyMessageDelayed(5000, interval);
            }
        }
    }

}
