/*
 * Runs an app update by handing the download to UpdateService once notification permission is in
 * place. startUpdate stores the update result and hide listener and pauses all Aria download
 * tasks. requestNotificationPermission then either goes through PermissionsUtils or shows a popup
 * asking for the permission. A grant leads to startDownloadService, which removes the paused tasks
 * and starts the service with the version number and store URL; a denial or cancel resumes the
 * paused tasks instead.
 */
package com.alneno.base.service;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.arialyy.aria.core.Aria;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.lxj.xpopup.XPopup;
import com.alneno.base.R;
import com.alneno.base.http.api.AppUpdateApi;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.custom.CustomRightPrimaryPopup;
import com.alneno.jimsdk.permissions.PermissionsUtils;

import java.util.List;

public class DownloadBackGroundUpdateStrategy extends UpdateStrategy {
    public Activity activity;
    /**
     * Set by startUpdate and dereferenced by startDownloadService, so startUpdate must run first.
     */
    public AppUpdateApi.UpdateResult updateResult;
    public HidePopListener hidePopListener;
    public DownloadBackGroundUpdateStrategy (Activity activity){
        this.activity = activity;
    }

    /**
     * Left empty, so this strategy shows no popup here; its flow begins at startUpdate.
     */
    @Override
    public void showUpdatePop(AppUpdateApi.UpdateResult result) {

    }

    public final void requestNotificationPermission(){
        // When the check reports granted, PermissionsUtils is still called, and its callback
        // decides between starting the service and resuming downloads. Any other result goes to
        // the custom popup.
        if(ContextCompat.checkSelfPermission(activity, StringDecoder._se_v1("").intern())
                == PackageManager.PERMISSION_GRANTED){
            PermissionsUtils.requestPermissions(new PermissionsUtils.PermissionsCallback() {
                @Override
                public void onGranted(List<String> permissions) {
                    startDownloadService();
                }

                @Override
                public void onDenied() {
                    ToastUtil.showToast(R.string.permission_denied);
                    //继续下载
                    Aria.download(this).resumeAllTask();
                }
            });
        }else {
            showPermissionPopup();
        }

    }
    /**
     * 启动服务
     */
    public final void startDownloadService(){
        if(null!=hidePopListener){
            hidePopListener.onHide();
        }
        // Clears the tasks paused in startUpdate before UpdateService is started.
        Aria.download(this).removeAllTask(true);
        UpdateService.setNotificationType(R.mipmap.ic_launcher_logo);
        Intent intent = new Intent(activity, UpdateService.class);
        String versionNumber = updateResult.getVersionNumber();
        intent.putExtra(StringDecoder._se_v1("").intern(),versionNumber);
        String storeUrl = this.updateResult.getStoreUrl();
        intent.putExtra(StringDecoder._se_v1("").intern(),storeUrl);
        activity.startService(intent);
    }
    /**
     * 显示权限请求弹窗
     */
    public final void showPermissionPopup() {
        CustomRightPrimaryPopup rightPopup = new CustomRightPrimaryPopup(activity,activity.getString(R.string.float_ingore),activity.getString(R.string.float_open),activity.getString(R.string.float_permission_tip),activity.getString(R.string.notification_permission_tip));
        XPopup.Builder popup =  new XPopup.Builder(activity);
        popup.e(rightPopup).show();
        rightPopup.setOnConfirmClickListener(new CustomRightPrimaryPopup.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                XXPermissions.z(activity)
                        .s(PermissionLists.j())
                        .u(new OnPermissionCallback() {
                            @Override
                            public void a(List granted, List denied) {
                                // A non-empty denied list resumes the paused downloads and picks
                                // one of two messages based on the result of XXPermissions.o. An
                                // empty list starts the service.
                                if(!denied.isEmpty()){
                                    Aria.download(this).resumeAllTask();
                                    if(XXPermissions.o(activity, denied)){
                                        ToastUtil.showMessage(R.string.notification_permission_never);
                                    }else {
                                        ToastUtil.showMessage(R.string.notification_peimission_denied);
                                    }
                                }else {
                                    startDownloadService();
                                }
                            }
                        });
            }
        });
        rightPopup.setOnCancelClickListener(new CustomRightPrimaryPopup.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                //继续下载
                Aria.download(this).resumeAllTask();
            }
        });
    }

    /**
     * The fields are set before requestNotificationPermission runs because its callbacks may call
     * startDownloadService, which reads updateResult and hidePopListener.
     */
    public void startUpdate(AppUpdateApi.UpdateResult versionBean, HidePopListener hideListener) {
        this.updateResult = versionBean;
        this.hidePopListener = hideListener;
        Aria.download(this).stopAllTask();
        requestNotificationPermission();
    }

    public interface HidePopListener{
        void onHide();
    }
}
