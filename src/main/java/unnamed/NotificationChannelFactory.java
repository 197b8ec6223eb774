package unnamed;

import android.app.NotificationChannel;

/** 编译器生成的 new NotificationChannel(id, name, importance) outline。 */
public final class NotificationChannelFactory {
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return create(id, name, importance);
    }
}
