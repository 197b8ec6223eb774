/*
 * On confirm, serializes errorInfos to JSON, keeping only fields marked with Gson's @Expose, and
 * opens UrlCheckActivity from activity with that JSON. Cancel does nothing, and both fields must
 * be set before the dialog is shown.
 */
package com.alneno.login.activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alneno.base.view.ShowDialog;

import java.util.List;

class UrlConfirmListener implements ShowDialog.OnListener {
    public List errorInfos;
    public UrlSettingActivity activity;

    @Override
    public void onConfirm() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        UrlCheckActivity.launch(activity, gson.toJson(errorInfos));
    }

    @Override
    public void cancel() {
    }
}
