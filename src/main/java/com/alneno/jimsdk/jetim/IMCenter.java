/*
 * Process-wide holder for the notification, group-info-update and HTTP-error callbacks, plus a
 * concurrent map of listeners, reached through a lazily created shared instance. Each callback is
 * a plain field that stays null until its setter runs, so callers of the getters must handle null.
 */
package com.alneno.jimsdk.jetim;

import com.alneno.jimsdk.http.OnHttpExceptionCallback;
import com.alneno.jimsdk.jetim.callback.interfaces.NotificationCallback;
import com.alneno.jimsdk.jetim.callback.interfaces.UpdateGroupInfoCallback;

import java.util.concurrent.ConcurrentHashMap;

public class IMCenter {

    public NotificationCallback notificationCallback;
    public UpdateGroupInfoCallback updateGroupInfoCallback;
    public OnHttpExceptionCallback httpExceptionCallback;

    /**
     * Created in the constructor, so it is never null on an instance; as a ConcurrentHashMap it
     * rejects null keys and values.
     */
    public ConcurrentHashMap listeners;

    public UpdateGroupInfoCallback getUpdateGroupInfoCallback() {
        return updateGroupInfoCallback;
    }

    public NotificationCallback getNotificationCallback() {
        return notificationCallback;
    }

    public OnHttpExceptionCallback getHttpExceptionCallback() {
        return httpExceptionCallback;
    }

    public void setNotificationCallback(NotificationCallback notificationCallback) {
        this.notificationCallback = notificationCallback;
    }

    public void setUpdateGroupInfoCallback(UpdateGroupInfoCallback updateGroupInfoCallback) {
        this.updateGroupInfoCallback = updateGroupInfoCallback;
    }

    public void setHttpExceptionCallback(OnHttpExceptionCallback httpExceptionCallback) {
        this.httpExceptionCallback = httpExceptionCallback;
    }

    /**
     * The volatile field lets the unlocked first check see a fully built object. The second check
     * inside the lock stops two threads that both saw null from creating two instances.
     */
    public static IMCenter getInstance() {
        if (instance == null) {
            synchronized (IMCenter.class) {
                if (instance == null) {
                    instance = new IMCenter();
                }
            }
        }
        return instance;
    }

    public IMCenter() {
        listeners = new ConcurrentHashMap<>();
    }

    public static volatile IMCenter instance;
}
