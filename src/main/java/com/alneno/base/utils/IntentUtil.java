/*
 * Builds an Intent for the given action limited to this app's own package, so only its components
 * can resolve it.
 */
package com.alneno.base.utils;

import android.content.Intent;

import com.blankj.utilcode.util.AppUtils;

public class IntentUtil {

    public static Intent createActionIntent(String action){
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(AppUtils.getAppPackageName());
        return intent;
    }
}
