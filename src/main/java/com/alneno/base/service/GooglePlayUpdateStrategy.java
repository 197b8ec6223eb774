/*
 * Presents an update popup and, when its update action fires, opens the app's store listing.
 * showUpdatePop wires that action to openPlayStore. openPlayStore first tries an intent bound to
 * one package and falls back to an unbound intent when no activity matches.
 */
package com.alneno.base.service;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.lxj.xpopup.XPopup;
import com.alneno.base.http.api.AppUpdateApi;
import com.alneno.base.view.custom.UpdateExPopup;

public class GooglePlayUpdateStrategy extends UpdateStrategy {
    public Context context;
    public GooglePlayUpdateStrategy (Context context){
        this.context = context;
    }
    public final void openPlayStore() {
        // The same action is used for both attempts; only the data URI and the package restriction
        // differ.
        String action = StringDecoder._se_v1("").intern();
        try {
            Intent intent = new Intent(action);
            String appName = AppUtils.getAppPackageName();
            intent.setData(Uri.parse(StringDecoder._se_v1("").intern() + appName));
            intent.setPackage(StringDecoder._se_v1("").intern());
            // Started from the top activity rather than from the stored context.
            ActivityUtils.getTopActivity().startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // 未安装应用市场时改用备用地址
            Intent intent = new Intent(action);
            intent.setData(Uri.parse(StringDecoder._se_v1("").intern()));
            ActivityUtils.getTopActivity().startActivity(intent);
        }
    }
    @Override
    public void showUpdatePop(AppUpdateApi.UpdateResult result) {
        if(null ==result){
            return;
        }
        UpdateExPopup updateExPopup = new UpdateExPopup(context,result);
        updateExPopup.setOnUpdateListener(new SimpleUpdateListener(){
            @Override
            public void onUpdate() {
               //跳转谷歌应用市场
                openPlayStore();
            }
        });
        XPopup.Builder popup =  new XPopup.Builder(context);
        // Both builder flags receive the negated force-update flag, so a forced update passes
        // false to each.
        popup.j(!result.isForceUpdate()).k(!result.isForceUpdate()).e(updateExPopup).show();
    }
    @Override
    public boolean update(AppUpdateApi.UpdateResult result) {
        return super.update(result);
    }
}
