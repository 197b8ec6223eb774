package com.alneno.jimsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 登录后常驻的消息服务：首页启动并绑定它，使进程在后台保持 IM 长连接；通知图标由首页设置
 */
public class MsgPushService extends Service {

    public static int notificationIcon;

    public static void setNotificationIcon(int icon) {
        notificationIcon = icon;
    }

    public class LocalBinder extends Binder {
        public MsgPushService getService() {
            return MsgPushService.this;
        }
    }

    public final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
