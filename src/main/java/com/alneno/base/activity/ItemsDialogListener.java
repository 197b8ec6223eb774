/*
 * Dialog callback that, on confirm, serialises items to JSON with Gson, attaches the JSON as an
 * extra to an action intent and starts it from activity. Both public fields must be set first, and
 * cancel does nothing.
 */
package com.alneno.base.activity;

import android.content.Intent;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.Gson;
import com.alneno.base.utils.IntentUtil;
import com.alneno.base.view.ShowDialog;

import java.util.List;

class ItemsDialogListener implements ShowDialog.OnListener {

    public List items;

    @Override
    public void onConfirm() {

        Intent intent = IntentUtil.createActionIntent(StringDecoder._se_v1("").intern());
        Gson gson = new Gson();
        String jsonItems = gson.toJson(items);
        intent.putExtra(StringDecoder._se_v1("").intern(), jsonItems);
        activity.startActivity(intent);
    }

    @Override
    public void cancel() {

    }
    public ScanActivity activity;
}
