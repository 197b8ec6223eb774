package com.alneno.base.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alneno.base.R;
import com.alneno.base.view.custom.CustomRightPrimaryPopup;

/** Tells that the saved data could not be read; OK closes it. */
public class CacheErrorPopup extends CustomRightPrimaryPopup {
    public CacheErrorPopup(@NonNull Context context, String message) {
        super(context, "", null, context.getString(R.string.base_cache_error_title), message);
    }
}
