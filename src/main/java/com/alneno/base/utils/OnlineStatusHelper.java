/*
 * Holds a process-wide list of online user ids and a list of listeners. updateOnlineStatus changes
 * the list and, when asked, posts onStatusChanged to every listener on the UI thread, but only
 * when membership really changes. setOnlineStatus is the notifying form. isOnline answers from the
 * same list.
 */
package com.alneno.base.utils;

import com.blankj.utilcode.util.ThreadUtils;
import com.alneno.jimsdk.jetim.callback.interfaces.OnlineStatusCallback;

import java.util.ArrayList;
import java.util.List;

public class OnlineStatusHelper {

    public static volatile OnlineStatusHelper instance;

    public static OnlineStatusHelper getInstance() {
        if (instance == null) {
            synchronized (OnlineStatusHelper.class) {
                if (instance == null) {
                    instance = new OnlineStatusHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Stays free of duplicates because updateOnlineStatus checks contains before adding.
     */
    public final List<String> onlineUsers = new ArrayList<>();

    public final List<OnlineStatusCallback> callbacks = new ArrayList<>();

    public boolean isOnline(String userId) {
        return onlineUsers.contains(userId);
    }

    public final void notifyCallbacks(boolean status, String userId) {
        for (OnlineStatusCallback callback : callbacks) {
            callback.onStatusChanged(status, userId);
        }
    }

    /**
     * The listener list is read when the posted task runs on the UI thread, not when it is posted.
     */
    public final void notifyOnUiThread(final boolean status, final String userId) {
        ThreadUtils.runOnUiThread(() -> notifyCallbacks(status, userId));
    }

    /**
     * Skips a callback that is already present (compared by equals), so each listener gets one
     * call per change.
     */
    public void addCallback(OnlineStatusCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(OnlineStatusCallback callback) {
        callbacks.remove(callback);
    }

    public void setOnlineStatus(boolean status, String userId) {
        updateOnlineStatus(status, userId, true);
    }

    /**
     * Marking user "a" online twice adds it once and notifies once. Marking a user offline who is
     * not in the list changes nothing. With inUI false the list changes but no listener is told.
     */
    public void updateOnlineStatus(boolean status, String userId, boolean inUI) {
        if (status) {
            if (!onlineUsers.contains(userId)) {
                onlineUsers.add(userId);
                if (inUI) {
                    notifyOnUiThread(true, userId);
                }
            }
        } else {
            if (onlineUsers.remove(userId)) {
                if (inUI) {
                    notifyOnUiThread(false, userId);
                }
            }
        }
    }
}
