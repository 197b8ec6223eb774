/*
 * Builds the ongoing progress notification shown during in-app updates and keeps its builder, so
 * callers can update progress later through getBuilder. On Android O and later it first creates a
 * low-importance notification channel and binds the builder to it. Tapping the notification opens
 * an activity through an implicit intent limited to the app's own package.
 */
package com.alneno.jimsdk.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import apkmanager.stringen.v1.H9036c7ab;

import unnamed.NotificationApiGuard;
import unnamed.NotificationChannelFactory;

/**
 * 应用内更新工具类
 */
public class NotificationUpdateUtil {

    private NotificationCompat.Builder mBuilder;
    /**
     * The channel id is made distinct by appending this class's name to a prefix.
     */
    private String CHANNEL_ID = H9036c7ab._se_v1("").intern() + NotificationUpdateUtil.class.getName();
    private String CHANNEL_NAME = H9036c7ab._se_v1("").intern();
    private String CHANNEL_DESCRIPTION = H9036c7ab._se_v1("").intern();


    private static NotificationUpdateUtil utils;

    public static NotificationUpdateUtil getInstance() {
        if (utils == null) {
            utils = new NotificationUpdateUtil();
        }
        return utils;
    }

    public Notification buildProgressNotification(Context context, int icon) {
        // Each call replaces the stored builder, so getBuilder returns the latest one. On O and
        // later, setChannelId below overrides the channel id passed here.
        mBuilder = new NotificationCompat.Builder(context, H9036c7ab._se_v1("").intern());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = ((NotificationManager) context.getSystemService(H9036c7ab._se_v1("").intern()));
            NotificationApiGuard.check();
            NotificationChannel channel = NotificationChannelFactory.create(CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(CHANNEL_DESCRIPTION);
            // A null manager skips creating the channel, but the builder is still bound to
            // CHANNEL_ID.
            if (notificationManager != null)
                notificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId(CHANNEL_ID);
        }
        Intent intent = new Intent();
        intent.setAction(H9036c7ab._se_v1("").intern());
        intent.setPackage(context.getPackageName());
        // Apps targeting Android 12 must choose FLAG_IMMUTABLE or FLAG_MUTABLE. Request code 0
        // with the same intent makes repeat calls resolve to the same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setSmallIcon(icon);
        mBuilder.setOngoing(true);
        // Max 100, progress 0 and indeterminate true show a moving bar until a caller sets real
        // progress on the builder.
        mBuilder.setProgress(100, 0, true); // 设置能够显示进度条

        return mBuilder.build();
    }

    /**
     * Returns null until buildProgressNotification has run.
     */
    public NotificationCompat.Builder getBuilder() {
        return mBuilder;
    }

}
