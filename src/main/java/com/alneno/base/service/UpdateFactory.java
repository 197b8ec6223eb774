/*
 * Picks the update strategy: GooglePlayUpdateStrategy when BuildConfig.IS_GOOGLE_PLAY is true,
 * otherwise the InAppUpdateStrategy download flow.
 */
package com.alneno.base.service;

import android.app.Activity;

import com.alneno.base.BuildConfig;

public class UpdateFactory {
    public static UpdateStrategy create(Activity context) {
        if (BuildConfig.IS_GOOGLE_PLAY)
            return new GooglePlayUpdateStrategy(context);
        return new InAppUpdateStrategy(context);
    }
}
