/*
 * Dismisses a Dialog or PopupWindow when the Activity that owns it is destroyed. Each dismiss
 * method registers an anonymous WindowLifecycleCallbacks that ignores every event except the
 * destruction of its own Activity. On that event the callback clears its Activity reference,
 * unregisters itself and calls onWindowClosed, which dismisses the window only if it is still
 * showing. On API 29 and later the callbacks are registered on the Activity; on earlier versions
 * they are registered on the Application.
 */
package com.alneno.jimsdk.manager;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.widget.PopupWindow;

/**
 * {@link #dismissDialogOnDestroy(Activity, Dialog)}
 * {@link #dismissPopupOnDestroy(Activity, PopupWindow)}
 * {@link #detachCallbacks(Activity, WindowLifecycleCallbacks)}
 * 此类为了消除Activity销毁时 关闭Window引起报错提示内存泄露问题
 */
public final class WindowLifecycleManager {

    /**
     * Registering twice for the same dialog adds two callbacks. The second one finds the dialog no
     * longer showing and returns early.
     */
    public static void dismissDialogOnDestroy(Activity activity, final Dialog dialog) {
        registerCallbacks(activity, new WindowLifecycleCallbacks(activity) {
            @Override
            public void onWindowClosed() {
                // Skips windows that were already dismissed, so dismiss is only called on a window
                // that is still showing.
                if (!dialog.isShowing()) {
                    return;
                }
                dialog.dismiss();
            }
        });
    }

    public static void dismissPopupOnDestroy(Activity activity, final PopupWindow popupWindow) {
        registerCallbacks(activity, new WindowLifecycleCallbacks(activity) {
            @Override
            public void onWindowClosed() {
                if (!popupWindow.isShowing()) {
                    return;
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Registration on the Activity exists only from API 29. Before that, callbacks go on the
     * Application and receive events for every Activity, which is why onActivityDestroyed compares
     * Activities.
     */
    public static void registerCallbacks(Activity activity, WindowLifecycleCallbacks callbacks) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.registerActivityLifecycleCallbacks(callbacks);
        } else {
            activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
        }
    }

    public static void detachCallbacks(Activity activity, WindowLifecycleCallbacks callbacks) {
        unregisterCallbacks(activity, callbacks);
    }

    /**
     * Must take the same branch as registerCallbacks. A callback registered on the Application is
     * not held by the Activity's own list, and the reverse is also true.
     */
    public static void unregisterCallbacks(Activity activity, WindowLifecycleCallbacks callbacks) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.unregisterActivityLifecycleCallbacks(callbacks);
        } else {
            activity.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
        }
    }

    /**
     * The private constructor means only subclasses written inside WindowLifecycleManager can be
     * created.
     */
    public static abstract class WindowLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        public Activity activity;

        private WindowLifecycleCallbacks(Activity activity) {
            this.activity = activity;
        }

        /**
         * The other lifecycle hooks are final and empty, so a subclass can only implement
         * onWindowClosed.
         */
        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public final void onActivityStarted(Activity activity) {
        }

        @Override
        public final void onActivityResumed(Activity activity) {
        }

        @Override
        public final void onActivityPaused(Activity activity) {
        }

        @Override
        public final void onActivityStopped(Activity activity) {
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            // With Application-wide registration, this callback sees every Activity being
            // destroyed, and only the one it was built for gets past this check. After the first
            // match the field is null, so any later event also returns here.
            if (activity != this.activity) {
                return;
            }

            // The Activity reference is cleared and the callback detached before onWindowClosed
            // runs. That way the Activity is released and no further events arrive, even if
            // onWindowClosed throws.
            this.activity = null;
            detachCallbacks(activity, this);
            onWindowClosed();
        }

        public abstract void onWindowClosed();
    }
}
