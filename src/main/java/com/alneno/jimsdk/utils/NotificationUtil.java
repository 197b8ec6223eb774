/*
 * Builds a low-importance notification and plays a notification sound with optional vibration.
 * playNotification ignores calls that come within 2000 of the last accepted one, uses the default
 * notification ringtone unless setUri stored another, and hands playback to playRingtoneAsync.
 * That method unmutes the notification stream and posts playRingtone to a background HandlerThread
 * created on first use. playRingtone reuses the one MediaPlayer field, resetting it and preparing
 * asynchronously. The listener's onComplete fires on playback completion, when sound is skipped,
 * or when setup throws.
 */
package com.alneno.jimsdk.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.app.NotificationCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.tool.TimeUtils;
import com.alneno.imsdk.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.NotificationChannelFactory;
import unnamed.NotificationSetup;

public class NotificationUtil {
    private String CHANNEL_ID = StringDecoder._se_v1("").intern() + NotificationUtil.class.getName();
    private String CHANNEL_NAME = StringDecoder._se_v1("").intern();
    private String CHANNEL_DESCRIPTION = StringDecoder._se_v1("").intern();

    /**
     * Shared instance, created on the first getInstance call and returned on every later one.
     */
    private static NotificationUtil utils;

    private MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * Holds the time of the last accepted playNotification call. It is seeded at construction, so
     * a call within 2000 of creating the instance is also ignored.
     */
    private AtomicLong lastPlayTime = new AtomicLong();
    /**
     * Bound to the background thread's looper; created by the first playRingtoneAsync call and
     * reused afterwards.
     */
    private Handler mHandler;
    /**
     * Sound chosen by setUri; when still null, playNotification fills in the default notification
     * URI and keeps it for later calls.
     */
    private Uri mUri;

    public static NotificationUtil getInstance() {
        if (utils == null)
            utils = new NotificationUtil();
        return utils;
    }

    public NotificationUtil() {
        lastPlayTime.set(TimeUtils.nextTimestamp());
    }

    /**
     * 是否应用程序处于前台
     */
    public static boolean isAppInForeground(Context context) {
        // A null service means the app is reported as not in the foreground.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder._se_v1("").intern());
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.size() == 0) {
            return false;
        }
        // A process counts only if its name equals the package name and its importance is
        // IMPORTANCE_FOREGROUND; other processes of the app are not considered.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否处于正常模式,即非静音和震动模式
     */
    public static boolean isRingerNormal(Context context) {
        boolean b = false;
        // Any exception, including a null service, leaves b false, so callers treat the ringer as
        // not normal and skip the sound.
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(StringDecoder._se_v1("").intern());
            b = audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * 创建通知
     */
    public Notification createNotification(Context context, int resId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, StringDecoder._se_v1("").intern());

        // Channels are created only on API 26 and up; older devices use the builder with the id
        // given in its constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder._se_v1("").intern());

            NotificationSetup.ensureReady();
            NotificationChannel notificationChannel = NotificationChannelFactory.createChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription(CHANNEL_DESCRIPTION);
            // If the manager is null, no channel is registered, but the builder still targets
            // CHANNEL_ID.
            if (notificationManager != null)
                notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(CHANNEL_ID);
        }
        Intent intent = new Intent();
        intent.setAction(StringDecoder._se_v1("").intern());
        intent.setPackage(context.getPackageName());
        // The action, package and request code 0 never change, so every call builds a matching
        // immutable PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(resId);
        builder.setContentTitle(context.getString(R.string.receive_message_ing));
        builder.setAutoCancel(true);
        builder.setOngoing(true);
        return builder.build();
    }

    /**
     * 播放铃声
     */
    public final void playRingtone(final OnPlayRingStoneListener listener, Context context, Uri uri) {
        // The one player is stopped and reset, so a new sound cuts off the previous one instead of
        // overlapping it.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        mMediaPlayer.setOnPreparedListener(null);
        // This replaces the earlier call's completion callback, so that call's listener gets no
        // onComplete for a sound stopped above.
        mMediaPlayer.setOnCompletionListener(mp -> notifyComplete(listener, mp));
        mMediaPlayer.reset();

        AudioAttributes mAudioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .build();
        mMediaPlayer.setAudioAttributes(mAudioAttributes);

        try {
            // A URI that can't be opened throws here; the catch reports completion at once so the
            // caller is not left waiting.
            mMediaPlayer.setDataSource(context, uri);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Returns immediately; playback starts only when the prepared callback runs.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    /**
     * Forwards completion to the listener; a null listener is ignored.
     */
    public static void notifyComplete(OnPlayRingStoneListener listener, MediaPlayer mp) {
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * 播放通知铃声以及震动
     */
    public void playNotification(Context context, boolean sound, boolean vibrate, OnPlayRingStoneListener listener) {
        // Rejected calls don't update lastPlayTime. For example, if the last accepted time is 0,
        // calls at 1500 and 2100 give one rejection and one sound.
        long time = TimeUtils.nextTimestamp();
        if (time - lastPlayTime.get() < 2000) {
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }
        lastPlayTime.set(time);
        // Sound plays only when requested and the ringer mode is normal; otherwise the listener
        // completes immediately.
        if (sound && isRingerNormal(context)) {
            if (mUri == null) {
                mUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            playRingtoneAsync(context, mUri, listener);
        } else {
            if (listener != null) {
                listener.onComplete();
            }
        }
        // Vibration depends only on the flag, not on the ringer mode or the sound branch.
        if (vibrate) {
            VibrateUtils.vibrate(600);
        }
    }

    /**
     * 设置通知音频流的静音状态
     */
    public static void setSystemMute(Context context, boolean mute) {
        // Failures are printed and swallowed, so a failed unmute does not stop playback from being
        // posted.
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(StringDecoder._se_v1("").intern());
            audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, mute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用异步线程播放通知铃声
     */
    public final void playRingtoneAsync(final Context context, final Uri uri, OnPlayRingStoneListener listener) {
        //取消通知音频流静音
        setSystemMute(context, false);
        // All later calls reuse this thread, so playbacks run one after another in the order they
        // were posted.
        if (mHandler == null) {
            HandlerThread thread = new HandlerThread(StringDecoder._se_v1("").intern());
            thread.start();
            mHandler = new Handler(thread.getLooper());
        }
        mHandler.post(() -> playRingtone(listener, context, uri));
    }

    public interface OnPlayRingStoneListener {
        void onComplete();
    }

    /**
     * A null context or uri leaves the stored URI as it is, so it can't be cleared back to the
     * default this way.
     */
    public void setUri(Context context, Uri uri) {
        if (context == null || uri == null)
            return;
        mUri = uri;
    }
}
