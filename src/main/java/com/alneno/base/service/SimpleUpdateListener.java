/*
 * A default UpdateExPopup.OnUpdateListener: exit closes the app and ignore stores the version
 * through SpManager. Update and background update do nothing, so subclasses override only the
 * actions they handle.
 */
package com.alneno.base.service;

import com.blankj.utilcode.util.AppUtils;
import com.alneno.base.utils.SpManager;
import com.alneno.base.view.custom.UpdateExPopup;

public class SimpleUpdateListener implements UpdateExPopup.OnUpdateListener {
    @Override
    public void onUpdate() {

    }

    @Override
    public void onExit() {
        AppUtils.exitApp();
    }

    @Override
    public void onIgnore(String version) {
        SpManager.getInstance().setStoredStringH(version);
    }

    @Override
    public void onBackgroundUpdate() {

    }
}
