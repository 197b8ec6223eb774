/*
 * Downloads an update package in a foreground service and shows progress in a notification.
 * onCreate posts notification 100012 on Android O and later. onStartCommand reads the version and
 * store URL from the intent, registers with Aria and calls startDownload, which empties the target
 * directory and creates or resumes the Aria task. Aria events come back through
 * UpdateService$$DownloadListenerProxy and are filtered by URL: progress re-posts the
 * notification, and completion or failure removes it and stops the service. onDestroy then
 * unregisters from Aria.
 */
package com.alneno.base.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.alneno.base.R;
import com.alneno.base.utils.ToastUtil;
import com.alneno.jimsdk.utils.NotificationUpdateUtil;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.io.IOException;

public class UpdateService extends Service {

    /**
     * Filled from the start intent in onStartCommand. Also the key used to decide which Aria
     * callbacks belong to this service.
     */
    public String storeUrl;

    public String version;

    /**
     * -1 means no task. onDestroy cancels the task only when this holds a real id.
     */
    public long downloaderId = -1;

    /**
     * Static and read in onCreate, so setNotificationType must be called before the service is
     * started.
     */
    public static int notificationType;

    public static void setNotificationType(int notificationType) {
        UpdateService.notificationType = notificationType;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        /**创建并显示通知*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later the service enters the foreground with id 100012. The same id
            // is used later for progress updates and for cancelling. A failure here is only
            // logged, and the download still proceeds.
            Notification notification = NotificationUpdateUtil.getInstance().buildProgressNotification(this, notificationType);
            try {
                startForeground(100012, notification);
            } catch (Exception e) {
                SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), e.getMessage());
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the service also cancels the Aria task it created or resumed.
        if (downloaderId != -1) {
            Aria.download(this).load(downloaderId).cancel();
        }
        Aria.download(this).unRegister();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command overwrites version and storeUrl, so a second start switches the
        // callbacks' URL filter to the new URL.
        version = intent.getStringExtra(StringDecoder._se_v1("").intern());
        storeUrl = intent.getStringExtra(StringDecoder._se_v1("").intern());
        // Registration happens before startDownload so that the first Aria events reach this
        // service.
        Aria.download(this).register();
        startDownload();
        // START_NOT_STICKY keeps the system from recreating the service after it is killed, so
        // onStartCommand receives only explicit start intents.
        return START_NOT_STICKY;
    }


    public final void startDownload() {
        String tag = StringDecoder._se_v1("").intern();
        // An empty URL shows the error toast and returns without stopping the service or removing
        // the notification.
        if (TextUtils.isEmpty(storeUrl)) {
            ToastUtil.show(R.string.pop_update_download_error);
            return;
        }

        try {
            // Follows the same steps as InAppUpdateStrategy.download. It empties the directory,
            // checks that the version-derived file stays inside it, then resumes an existing Aria
            // entity for the URL or creates a new task. It has no popup or stored-version
            // bookkeeping.
            String path = this.getExternalFilesDir(StringDecoder._se_v1("").intern()).getPath();
            //先删除内部 存储目录下的版本文件 删除发送更改的原文件
            FileUtils.deleteAllInDir(path);
            File file = new File(path, version + StringDecoder._se_v1("").intern());
            // For example, a version of "../x" resolves outside path. The exception goes to the
            // catch block, which logs and shows the error toast.
            if (!isInDir(path, file)) {
                throw new IllegalArgumentException();
            }
            AbsEntity absEntity = Aria.download(this).getFirstDownloadEntity(storeUrl);
            downloaderId = absEntity != null ? absEntity.getId() : -1;
            if (downloaderId == -1) {
                downloaderId = Aria.download(this)
                        .load(storeUrl)     //读取下载地址
                        .setFilePath(file.getPath()) //设置文件保存的完整路径
                        .create();   //创建并启动下载
            } else {
                Aria.download(this).load(downloaderId).resume(true);
            }
            SentryLogcatAdapter.d(tag, StringDecoder._se_v1("").intern());
        } catch (Exception e) {
            SentryLogcatAdapter.d(tag, StringDecoder._se_v1("").intern() + e.getMessage());
            ToastUtil.show(R.string.pop_update_download_error);
        }
    }


    public final boolean isCurrentDownloadTask(DownloadTask task) {
        if (task == null) return false;
        return task.getDownloadEntity().getUrl().equals(storeUrl);
    }

    private static boolean isInDir(String dir, File file) {
        try {
            String base = new File(dir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Callbacks for other URLs return early, because Aria reports every task to registered
     * listeners.
     */
    public void onTaskRunning(DownloadTask task) {
        if (!isCurrentDownloadTask(task)) return;
        updateNotificationProgress(task.getPercent());
    }

    public void onPre(DownloadTask task) {
        if (!isCurrentDownloadTask(task)) return;
        updateNotificationProgress(0);
    }


    public void onTaskFail(DownloadTask task) {
        if (!isCurrentDownloadTask(task)) return;
        ToastUtil.show(R.string.pop_update_download_error);
        // 下载失败后与完成时一样收起通知并结束服务
        stopForeground(true);
        NotificationManagerCompat.from(this).cancel(100012);
        stopSelf();
    }


    public void onTaskComplete(DownloadTask task) {
        if (!isCurrentDownloadTask(task)) return;
        // The installer is started before the service stops, using the path Aria reports for the
        // finished task.
        AppUtils.installApp(task.getFilePath());
        stopForeground(true);
        NotificationManagerCompat.from(this).cancel(100012);
        stopSelf();
    }

    public final void updateNotificationProgress(int percent) {
        // Negative percentages clamp to 0, so a report of -1 shows an empty bar. The value is not
        // capped above 100.
        percent = Math.max(0, percent);
        NotificationUpdateUtil.getInstance().getBuilder().setProgress(100, percent, false);
        // Builds from the shared builder and calls startForeground again with the same id, which
        // replaces the posted notification instead of adding a new one.
        startForeground(100012, NotificationUpdateUtil.getInstance().getBuilder().build());
    }
}
