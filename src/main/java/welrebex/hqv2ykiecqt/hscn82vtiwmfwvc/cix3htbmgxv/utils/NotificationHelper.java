package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.jimsdk.jetim.model.MessageModel;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.SplashActivity;

/**
 * 新消息的系统通知：一个会话一条通知，点击回到应用
 */
public class NotificationHelper {

    public static final String CHANNEL_ID = "im_message";

    public static final NotificationHelper INSTANCE = new NotificationHelper();

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    public int smallIcon = R.mipmap.ic_launcher_logo;
    public boolean channelCreated = false;

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public final NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final void ensureChannel(Context context, NotificationManager manager) {
        if (channelCreated || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.notification_channel_message), NotificationManager.IMPORTANCE_HIGH);
        manager.createNotificationChannel(channel);
        channelCreated = true;
    }

    public void showNotification(Context context, MessageModel messageModel) {
        if (messageModel == null || messageModel.isMeSend() || TextUtils.isEmpty(messageModel.getChatId())) {
            return;
        }
        NotificationManager manager = getManager(context);
        if (manager == null) {
            return;
        }
        ensureChannel(context, manager);
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 点击后由启动页交给 MainActivity，按会话 id 与会话类型打开该会话（键与 MainActivity 读取的相同）
        intent.putExtra(StringDecoder._se_v1("").intern(), messageModel.getChatId());
        intent.putExtra(StringDecoder._se_v1("").intern(), String.valueOf(messageModel.getChatType()));
        int id = messageModel.getChatId().hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String title = messageModel.getSenderRealShowName();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title)
                .setContentText(context.getString(R.string.notification_new_message))
                .setWhen(messageModel.getMsgTime())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }

    public void cancel(Context context, String chatId) {
        NotificationManager manager = getManager(context);
        if (manager != null && !TextUtils.isEmpty(chatId)) {
            manager.cancel(chatId.hashCode());
        }
    }

    public void cancelAll() {
        NotificationManager manager = getManager(com.blankj.utilcode.util.Utils.getApp());
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
