// Stand-in for EasyHttp (com.hjq.http, not served): the members that the app calls, under the names it calls them; requests go through OkHttp.
package com.hjq.http.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/** A lifecycle owner that lives as long as the application; a = getInstance. */
public final class ApplicationLifecycle implements LifecycleOwner {
    private static volatile ApplicationLifecycle sInstance;
    private LifecycleRegistry mRegistry;

    public static ApplicationLifecycle a() {
        return getInstance();
    }

    public static ApplicationLifecycle getInstance() {
        if (sInstance == null) {
            synchronized (ApplicationLifecycle.class) {
                if (sInstance == null) {
                    sInstance = new ApplicationLifecycle();
                }
            }
        }
        return sInstance;
    }

    @NonNull
    @Override
    public synchronized Lifecycle getLifecycle() {
        if (mRegistry == null) {
            mRegistry = LifecycleRegistry.createUnsafe(this);
            mRegistry.setCurrentState(Lifecycle.State.RESUMED);
        }
        return mRegistry;
    }
}
