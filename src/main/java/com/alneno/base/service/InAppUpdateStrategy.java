/*
 * Runs the in-app update flow. update or updateShow from UpdateStrategy decides whether
 * UpdateExPopup appears, then registers this object with Aria so its annotated download callbacks
 * arrive through InAppUpdateStrategy$$DownloadListenerProxy. Tapping update leads one of two ways.
 * One shows an install-permission prompt. The other requests permissions and then installs an
 * already downloaded package or starts an Aria download into an external files directory. The
 * callbacks, filtered by store URL, move the popup's progress bar and start installation on
 * completion. updateResult, popup and installPopup are shared state set by earlier calls, so the
 * download path assumes update or updateShow has run first.
 */
package com.alneno.base.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.lxj.xpopup.XPopup;
import com.alneno.base.R;
import com.alneno.base.http.api.AppUpdateApi;
import com.alneno.base.utils.InstallPermissionChecker;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.custom.CustomRightPrimaryPopup;
import com.alneno.base.view.custom.UpdateExPopup;
import com.alneno.jimsdk.permissions.PermissionsUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class InAppUpdateStrategy extends UpdateStrategy {

    /**
     * Aria task id of the current download, or -1 when no existing entity was found and none has
     * been created yet.
     */
    private long downloaderId = -1;

    private Activity context;

    private UpdateExPopup popup;

    /**
     * Set by update and updateShow and read by every later step, including the popup listeners and
     * the download callbacks, so it must be non-null before the user taps anything.
     */
    private AppUpdateApi.UpdateResult updateResult;

    /**
     * Built lazily by showInstallPop and reused on later calls.
     */
    CustomRightPrimaryPopup installPopup;

    public InAppUpdateStrategy(Activity context) {
        this.context = context;
    }

    @Override
    public boolean update(AppUpdateApi.UpdateResult updateResult) {
        this.updateResult = updateResult;
        // Registration comes after super.update, which may already show the popup, but downloads
        // only start on a later user tap, so callbacks are registered in time.
        boolean update = super.update(updateResult);
        Aria.download(this).register();
        return update;
    }

    @Override
    public void updateShow(AppUpdateApi.UpdateResult updateResult) {
        this.updateResult = updateResult;
        super.updateShow(updateResult);
        Aria.download(this).register();
    }

    @Override
    public void showUpdatePop(AppUpdateApi.UpdateResult result) {
        if (result == null) {
            return;
        }
        // When showUpdatePop is reached again, for example from the activity-result listener after
        // install permission was granted, the install prompt still on screen is closed first so
        // the two popups do not overlap.
        if (this.installPopup != null && this.installPopup.isShow()) {
            this.installPopup.dismiss();
        }
        popup = new UpdateExPopup(context, result);
        popup.setOnUpdateListener(new SimpleUpdateListener() {
            @Override
            public void onUpdate() {
                // If canRequestInstall reports true, the permission request and
                // install-or-download path runs. Otherwise the install-permission prompt is shown
                // instead of downloading.
                if (InstallPermissionChecker.canRequestInstall(context)) {
                    checkPermission();
                    return;
                }
                showInstallPop(updateResult.isForceUpdate(), updateResult.getVersionNumber());
            }

            @Override
            public void onBackgroundUpdate() {
                // Hands the download to DownloadBackGroundUpdateStrategy and passes dismissPopup
                // as the callback that closes this popup.
                new DownloadBackGroundUpdateStrategy(context).startUpdate(updateResult, this::dismissPopup);
            }

            private void dismissPopup() {
                if (popup == null) {
                    return;
                }
                if (popup.isShow()) {
                    popup.dismiss();
                }
            }
        });
        // Both builder flags receive the negation of isForceUpdate: false for a forced update,
        // true otherwise.
        new XPopup.Builder(context)
                .j(!result.isForceUpdate())
                .k(!result.isForceUpdate())
                .e(popup)
                .show();
    }

    private void showInstallPop(boolean isForceUpdate,String version) {
        // The cancel button reads exit for a forced update and ignore otherwise.
        String left = context.getString(isForceUpdate ? R.string.common_exit : R.string.float_ingore);
        if (installPopup == null) {
            // Because the popup is created once, its labels come from the first call. The
            // listeners below are set on every call, so they capture the current isForceUpdate and
            // version.
            installPopup = new CustomRightPrimaryPopup(context, false, left, context.getString(R.string.float_open), context.getString(R.string.tip), context.getString(R.string.float_install_tip));
        }
        installPopup.setOnConfirmClickListener(new CustomRightPrimaryPopup.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                InstallPermissionChecker.requestInstallPermission(ActivityUtils.getTopActivity());
            }
        });
        installPopup.setOnCancelClickListener(new CustomRightPrimaryPopup.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                // A forced update cannot be declined, so cancelling quits the app. Otherwise the
                // version is stored through setStoredStringH, which marks it as ignored, the same
                // as SimpleUpdateListener.onIgnore does.
                if (isForceUpdate) {
                    AppUtils.exitApp();
                } else {
                    SpManager.getInstance().setStoredStringH(version);
                    installPopup.dismiss();
                }
            }
        });
        new XPopup.Builder(context).e(installPopup).show();
    }

    @Override
    public OnActivityResultListener getActivityResultListener() {
        return listener;
    }

    private void checkPermission() {
        PermissionsUtils.requestPermissions(new PermissionsUtils.PermissionsCallback() {
            @Override
            public void onGranted(List grantedList) {
                // Fast path: if the saved version equals the target version and its file is still
                // present in the directory, the file is installed and the app exits without
                // downloading again.
                String version = SpManager.getInstance().getSavedText2();
                //已经下载到本地
                if (!TextUtils.isEmpty(version) && version.equals(updateResult.getVersionNumber())) {
                    String path = context.getExternalFilesDir(StringDecoder._se_v1("").intern()).getPath();
                    File file = new File(path, version + StringDecoder._se_v1("").intern());
                    // isInDir rejects a file name that canonicalises outside the directory. For
                    // example, a version of "../x" would resolve to the parent folder, so the
                    // method falls through to download.
                    if (isInDir(path, file) && file.exists()) {
                        AppUtils.installApp(file.getPath());
                        AppUtils.exitApp();
                        return;
                    }
                }
                download();
            }

            @Override
            public void onDenied() {
                ToastUtil.show(R.string.permission_denied);
            }
        });
    }

    /**
     * 下载文件
     */
    private void download() {
        // Without a store URL there is nothing to download, so the user sees the error toast and
        // the popup stays in its normal state.
        if (TextUtils.isEmpty(updateResult.getStoreUrl())) {
            ToastUtil.show(R.string.pop_update_download_error);
            return;
        }
        // Switches the popup to its downloading state. The catch block and onTaskFail switch it
        // back.
        if (this.popup != null) {
            popup.toggleDownloadStatus(true);
        }
        try {
            // The directory is emptied and the saved value cleared before the new download. If
            // they were not, an older file or an earlier version string could be taken for a
            // finished download of this version.
            String path = context.getExternalFilesDir(StringDecoder._se_v1("").intern()).getPath();
            //先删除内部 存储目录下的版本文件 删除发送更改的原文件
            FileUtils.deleteAllInDir(path);
            /**
             * 发布新版本前，置空以防止误判为已经下载安装包
             */
            SpManager.getInstance().setStoredStringI("");
            File file = new File(path, updateResult.getVersionNumber() + StringDecoder._se_v1("").intern());
            // A target outside the directory is turned into an exception, so it reaches the same
            // error toast and popup reset as any other failure.
            if (!isInDir(path, file)) {
                throw new IllegalArgumentException();
            }
            // Aria may already hold an entity for this URL from an earlier attempt. Its id is
            // reused and resumed rather than creating a duplicate task. Otherwise a new task is
            // created, and create returns its id.
            AbsEntity absEntity = Aria.download(this).getFirstDownloadEntity(updateResult.getStoreUrl());
            downloaderId = absEntity != null ? absEntity.getId() : -1;
            if (downloaderId == -1) {
                downloaderId = Aria.download(this)
                        .load(updateResult.getStoreUrl())     //读取下载地址
                        .setFilePath(file.getPath()) //设置文件保存的完整路径
                        .create();   //创建并启动下载
            } else {
                Aria.download(this).load(downloaderId).resume(true);
            }
        } catch (Exception e) {
            ToastUtil.show(R.string.pop_update_download_error);
            if (this.popup != null) {
                popup.toggleDownloadStatus(false);
            }
        }
    }

    @Download.onTaskRunning
    public void onTaskRunning(DownloadTask task) {
        // Each callback ignores tasks whose URL differs from the current store URL, because Aria
        // may report other downloads to this registered object.
        if (!isCurrentDownloadTask(task)) return;
        if (this.popup != null) {
            popup.updateFileDownLoadingProgress(task.getPercent());
        }
    }

    @Download.onPre
    public void onPre(DownloadTask task) {
        if (!isCurrentDownloadTask(task)) return;
        if (this.popup != null) {
            popup.updateFileDownLoadingProgress(0);
        }
    }


    @Download.onTaskFail
    public void onTaskFail(DownloadTask task) {
        if (!isCurrentDownloadTask(task)) return;
        if (this.popup != null) {
            popup.toggleDownloadStatus(false);
        }
        ToastUtil.show(R.string.pop_update_download_error);

    }


    @Download.onTaskComplete
    public void onTaskComplete(DownloadTask task) {
        if (!isCurrentDownloadTask(task)) return;
        // Records the downloaded version before installing, so that a later update tap with the
        // same version can take the install fast path.
        SpManager.getInstance().setStoredStringI(updateResult.getVersionNumber());

        if (this.popup != null) {
            popup.updateFileDownLoadingProgress(100);
        }
        AppUtils.installApp(task.getFilePath());
        // For a forced update the popup stays open after the installer starts, so the user cannot
        // continue without updating.
        if (!updateResult.isForceUpdate()) {
            if (this.popup != null) {
                this.popup.dismiss();
            }
        }
    }

    private boolean isCurrentDownloadTask(DownloadTask task) {
        if (task == null) return false;
        // Assumes the task carries a download entity with a URL; a null task counts as not
        // current.
        return task.getDownloadEntity().getUrl().equals(updateResult.getStoreUrl());
    }

    private static boolean isInDir(String dir, File file) {
        try {
            // Appending the separator prevents a sibling that shares the prefix from matching:
            // with base "/a/dir/", "/a/dirX/f" fails while "/a/dir/f" passes. An IOException while
            // canonicalising counts as outside.
            String base = new File(dir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returned by getActivityResultListener. The host activity must forward its results here for
     * the update popup to reopen after permission is granted.
     */
    private OnActivityResultListener listener = new OnActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only request code 123 with RESULT_OK reopens the update popup, using the stored
            // updateResult.
            if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
                showUpdatePop(updateResult);
            }
        }
    };

}
