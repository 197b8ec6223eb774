package com.alneno.base.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alneno.base.R;
import com.alneno.base.view.custom.CustomRightPrimaryPopup;

/** 提示保存的数据无法读取；点确定关闭。 */
public class CacheErrorPopup extends CustomRightPrimaryPopup {
    public CacheErrorPopup(@NonNull Context context, String message) {
        super(context, "", null, context.getString(R.string.base_cache_error_title), message);
    }
}
