package unnamed;

/** 编译器生成的 outline：标记 API 26 通知渠道分支；此处无需准备。 */
public final class NotificationSetup {
    public static void ensureReady() {
    }
}
