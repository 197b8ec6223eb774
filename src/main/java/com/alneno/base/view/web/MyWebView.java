/*
 * Wraps WebView so that each of its three action-mode entry points (plain, typed and for a child
 * view) logs the request and hands it to startGuardedActionMode. That method refuses to start when
 * the hosting Activity is finishing or destroyed, then starts the caller's mode through the
 * superclass. If the start returns null or throws anything other than BadTokenException, it falls
 * back to startFallbackActionMode. The fallback uses SafeActionModeCallbackWrapper, which shows a
 * fixed copy/select-all menu and acts on those items by running JavaScript in the same WebView.
 * Copy results travel from the script callback through copyCleanedText into copyToClipboard.
 */
package com.alneno.base.view.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import apkmanager.stringen.v1.StringDecoder;

import com.drasano.Logger;

public class MyWebView extends WebView {

    public MyWebView(Context context) {
        // Each constructor runs the context through createCompatContext before the superclass sees
        // it, so the same adjustment applies however the view is created or inflated.
        super(createCompatContext(context));
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(createCompatContext(context), attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(createCompatContext(context), attrs, defStyleAttr);
    }

    // Below API 23 the WebView gets a context built from a fresh configuration.
    public static Context createCompatContext(Context context) {
        // On API 23 and above the caller's context is returned as the same instance.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    // Starts the action mode with a callback that only offers copy and select all.
    public final ActionMode startFallbackActionMode(View originalView, int type) {
        // One tag is shared by every log call in this method.
        String tag = StringDecoder._se_v1("").intern();
        try {
            Context context = getContext();

            // Only an Activity context can be checked; any other context type skips the check and
            // goes on to start the mode.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern());
                    return null;
                }
            }

            // The wrapper gets this WebView so its menu items can run JavaScript against the
            // current page.
            SafeActionModeCallbackWrapper safeCallback = new SafeActionModeCallbackWrapper(context, this);

            if (originalView != null) {
                // Calling super rather than this class's overrides avoids re-entering
                // startGuardedActionMode, which would loop back here. The type argument is ignored
                // on this child-view path.
                return super.startActionModeForChild(originalView, safeCallback);
            } else {
                // The two-argument startActionMode exists only from API 23, so older versions use
                // the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return super.startActionMode(safeCallback, type);
                } else {
                    return super.startActionMode(safeCallback);
                }
            }
        } catch (WindowManager.BadTokenException e) {
            Logger.logWarnWithTag(tag, StringDecoder._se_v1("").intern() + e);
            return null;
        } catch (Exception e) {
            Logger.logWarnWithTag(tag, StringDecoder._se_v1("").intern() + e);
            return null;
        }
    }

    /**
     * Returns null when the Activity is going away or the window token is bad. Otherwise it
     * returns the caller's mode, or the copy/select-all fallback when starting fails or yields
     * null.
     */
    public final ActionMode startGuardedActionMode(View originalView, ActionMode.Callback originalCallback, int type) {
        Context context = getContext();
        String tag = StringDecoder._se_v1("").intern();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern());
                return null;
            }
        }

        // A null callback is passed straight through outside the try, so exceptions on this path
        // propagate and no fallback is tried.
        if (originalCallback == null) {
            if (originalView != null) {
                return super.startActionModeForChild(originalView, originalCallback);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return super.startActionMode(originalCallback, type);
            } else {
                return super.startActionMode(originalCallback);
            }
        }

        try {
            ActionMode actionMode;
            if (originalView != null) {
                actionMode = super.startActionModeForChild(originalView, originalCallback);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                actionMode = super.startActionMode(originalCallback, type);
            } else {
                actionMode = super.startActionMode(originalCallback);
            }

            // A null mode from the superclass falls through to the fallback at the end of the
            // method.
            if (actionMode != null) {
                Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern());
                return actionMode;
            }
        } catch (WindowManager.BadTokenException e) {
            Logger.logWarnWithTag(tag, StringDecoder._se_v1("").intern() + e);
            return null;
        } catch (Resources.NotFoundException e) {
            Logger.logWarnWithTag(tag, StringDecoder._se_v1("").intern() + e);
            return startFallbackActionMode(originalView, type);
        } catch (Exception e) {
            Logger.logWarnWithTag(tag, StringDecoder._se_v1("").intern() + e);
            return startFallbackActionMode(originalView, type);
        }

        Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern());
        return startFallbackActionMode(originalView, type);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback originalCallback) {
        // A null callback is logged with a decoded placeholder label instead of a class name.
        String callbackClass = originalCallback != null ? originalCallback.getClass().toString() : StringDecoder._se_v1("").intern();
        String message = StringDecoder._se_v1("").intern() + callbackClass;
        Logger.logDebugRaw(StringDecoder._se_v1("").intern(), message);
        // Type 0 is ActionMode.TYPE_PRIMARY, so on API 23 and above the guarded path calls the
        // two-argument superclass method as a primary mode.
        return startGuardedActionMode(null, originalCallback, 0);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback originalCallback, int type) {
        String message = StringDecoder._se_v1("").intern() + type + StringDecoder._se_v1("").intern()
                + (originalCallback != null ? originalCallback.getClass().toString() : StringDecoder._se_v1("").intern());
        Logger.logDebugRaw(StringDecoder._se_v1("").intern(), message);
        return startGuardedActionMode(null, originalCallback, type);
    }

    @Override
    public ActionMode startActionModeForChild(View originalView, ActionMode.Callback originalCallback) {
        String prefix = StringDecoder._se_v1("").intern();
        String nullLabel = StringDecoder._se_v1("").intern();
        String viewClass = originalView != null ? originalView.getClass().toString() : nullLabel;
        String message = prefix + viewClass + StringDecoder._se_v1("").intern()
                + (originalCallback != null ? originalCallback.getClass().toString() : nullLabel);
        Logger.logDebugRaw(StringDecoder._se_v1("").intern(), message);
        // Type 0 matters only when originalView is null; a non-null view takes the child path,
        // where the type is unused.
        return startGuardedActionMode(originalView, originalCallback, 0);
    }

    /**
     * Holds only the context and view and keeps no state between callbacks. Its destroy callback
     * does nothing.
     */
    public static class SafeActionModeCallbackWrapper implements ActionMode.Callback {

        public final Context context;
        public final WebView webView;

        public SafeActionModeCallbackWrapper(Context context, WebView webView) {
            this.context = context;
            this.webView = webView;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Each callback delegates to a final helper, so the menu logic can be called without
            // going through the interface.
            return populateMenu(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return prepareMenu(mode, menu);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return handleMenuItem(mode, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }

        public final boolean populateMenu(ActionMode mode, Menu menu) {
            try {
                // Labels come from platform string resources, with decoded defaults used when a
                // lookup throws NotFoundException.
                String copyLabel = getStringOrDefault(android.R.string.copy, StringDecoder._se_v1("").intern());
                String selectAllLabel = getStringOrDefault(android.R.string.selectAll, StringDecoder._se_v1("").intern());

                // The ids must match those tested in handleMenuItem. Orders 0 and 1 place copy
                // before select all.
                menu.add(0, android.R.id.copy, 0, copyLabel)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                menu.add(0, android.R.id.selectAll, 1, selectAllLabel)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                return true;
            } catch (Exception e) {
                Logger.logWarnWithTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
                // Returning false from onCreateActionMode cancels the action mode.
                return false;
            }
        }

        public final boolean prepareMenu(ActionMode mode, Menu menu) {
            // The menu is built once in populateMenu and left unchanged here.
            return true;
        }

        public final boolean handleMenuItem(ActionMode mode, MenuItem item) {
            try {
                int itemId = item.getItemId();
                if (itemId == android.R.id.copy) {
                    if (webView != null) {
                        // evaluateJavascript is asynchronous, so mode.finish() runs before
                        // copyCleanedText receives the script's result.
                        webView.evaluateJavascript(
                                StringDecoder._se_v1("").intern(),
                                this::copyCleanedText
                        );
                        mode.finish();
                        return true;
                    }
                } else if (itemId == android.R.id.selectAll) {
                    if (webView != null) {
                        // Select all leaves the mode open and discards the script's result.
                        webView.evaluateJavascript(
                                StringDecoder._se_v1("").intern(),
                                null
                        );
                        return true;
                    }
                }
                // Unknown ids, or a null webView, return false so the click is not consumed.
                return false;
            } catch (Exception e) {
                Logger.logWarnWithTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
                return false;
            }
        }

        public final void copyCleanedText(String value) {
            // Null and two decoded string values are rejected before cleanup. If cleanup leaves an
            // empty string, nothing is copied.
            if (value != null && !value.equals(StringDecoder._se_v1("").intern()) && !value.equals(StringDecoder._se_v1("").intern())) {
                // replaceAll treats the decoded pattern as a regular expression and removes every
                // match.
                String cleanedText = value.replaceAll(StringDecoder._se_v1("").intern(), "");
                if (!cleanedText.isEmpty()) {
                    copyToClipboard(cleanedText);
                }
            }
        }

        public final void copyToClipboard(String text) {
            try {
                // The service name is decoded at runtime. A null manager skips the copy silently,
                // and exceptions are only logged.
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(StringDecoder._se_v1("").intern());
                ClipData clip = ClipData.newPlainText(StringDecoder._se_v1("").intern(), text);
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clip);
                }
            } catch (Exception e) {
                Logger.logWarnWithTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
            }
        }

        public final String getStringOrDefault(int resId, String defaultValue) {
            try {
                // Only NotFoundException is handled here; other exceptions reach the catch in
                // populateMenu, which returns false.
                return context.getString(resId);
            } catch (Resources.NotFoundException e) {
                // The warning records both the resource id and the default that replaced it.
                String message = StringDecoder._se_v1("").intern() + resId + StringDecoder._se_v1("").intern() + defaultValue;
                Logger.logWarnWithTag(StringDecoder._se_v1("").intern(), message);
                return defaultValue;
            }
        }
    }
}
