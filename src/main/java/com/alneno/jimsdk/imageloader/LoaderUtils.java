/*
 * Finds the process Application through reflection on a static no-argument method whose class and
 * method names are decoded at runtime. If that throws or gives null, a second decoded class and
 * method are tried the same way. Outcomes and exceptions go only to debug logs, so a caller
 * receives null when both lookups fail.
 */
package com.alneno.jimsdk.imageloader;

import android.app.Application;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import java.lang.reflect.Method;

public class LoaderUtils {
    public static Application getApplication() {
        final String errorPrefix = StringDecoder._se_v1("").intern();
        final String TAG = StringDecoder._se_v1("").intern();
        Application application = null;

        try {
            Method currentApplicationMethod = Class.forName(StringDecoder._se_v1("")
                    .intern()).getDeclaredMethod(StringDecoder._se_v1("")
                    .intern());
            // Allows the call even if the method is not public.
            currentApplicationMethod.setAccessible(true);
            // A null receiver calls it as static; a wrong return type fails the cast and is caught
            // below.
            application = (Application) currentApplicationMethod.invoke(null, (Object[]) null);
            Log.d(TAG, StringDecoder._se_v1("")
                    .intern() + application);
        } catch (Exception e) {
            Log.d(TAG, errorPrefix + e.toString());
        }

        if (application != null) {
            return application;
        }
        //the first lookup gave null, so try another one
        try {
            Method appMethod = Class.forName(StringDecoder._se_v1("")
                    .intern()).getDeclaredMethod(StringDecoder._se_v1("")
                    .intern());
            appMethod.setAccessible(true);
            application = (Application) appMethod.invoke(null, (Object[]) null);
            Log.d(TAG,
                    StringDecoder._se_v1("")
                            .intern() + application);
        } catch (Exception e) {
            Log.d(TAG, errorPrefix + e.toString());
        }
        // May still be null here, so callers must check.
        return application;
    }
}
