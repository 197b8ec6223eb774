package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.alneno.jimsdk.jetim.model.MessageModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 收到消息时的通知：自己发的消息不提示，应用在前台不提示；其余交给 NotificationHelper 在主线程展示
 */
public class MsgNotificationExtUtil {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void show(MessageModel messageModel, String chatId, boolean isMeSend, Handler handler) {
        if (messageModel == null || isMeSend || TextUtils.isEmpty(chatId)) {
            return;
        }
        executor.execute(() -> {
            if (AppFrontBackHelper.getInstance().isForeground()) {
                return;
            }
            handler.post(() -> NotificationHelper.getInstance().showNotification(Utils.getApp(), messageModel));
        });
    }
}
