/*
 * Records posted notification ids per string key in one process-wide instance, so they can be
 * cancelled by key. addNotificationId records ids. cancelNotifications cancels a key's ids through
 * NotificationUtils and forgets them. cancelAll clears both the system notifications and the map.
 * These three methods share the instance lock.
 */
package com.alneno.base.utils;

import android.util.ArrayMap;

import com.blankj.utilcode.util.NotificationUtils;
import com.alneno.jimsdk.jetim.IMCenter;
import com.alneno.jimsdk.jetim.callback.interfaces.NotificationCallback;

import java.util.ArrayList;
import java.util.List;

public class NotificationManager {

    public static volatile NotificationManager instance;

    public final ArrayMap<String, List<Integer>> notificationIds = new ArrayMap<>();

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see the fully
     * constructed instance.
     */
    public static NotificationManager getInstance() {
        if (instance == null) {
            synchronized (NotificationManager.class) {
                if (instance == null) {
                    instance = new NotificationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null keys are ignored. The same id can be stored twice under a key; adding 7 twice gives [7,
     * 7].
     */
    public synchronized void addNotificationId(String key, int id) {
        if (key == null) {
            return;
        }
        List<Integer> ids = notificationIds.get(key);
        if (ids == null) {
            ids = new ArrayList<>();
        }
        ids.add(id);
        notificationIds.put(key, ids);
    }

    /**
     * Cancels using the key as the tag together with each stored id, then drops the key. A key
     * with no list does nothing.
     */
    public synchronized void cancelNotifications(String key) {
        if (key == null) {
            return;
        }
        List<Integer> ids = notificationIds.get(key);
        if (ids == null) {
            return;
        }
        for (Integer id : ids) {
            NotificationUtils.cancel(key, id);
        }
        notificationIds.remove(key);
    }

    public synchronized void cancelAll() {
        NotificationUtils.cancelAll();
        notificationIds.clear();
    }

    /**
     * Not synchronized and leaves the map alone. It only calls onClear on the IM callback, if one
     * is set.
     */
    public void triggerNotificationCallback() {
            NotificationCallback notificationCallback = IMCenter.getInstance().getNotificationCallback();
            if (notificationCallback != null) {
                notificationCallback.onClear();
            }
    }

}
