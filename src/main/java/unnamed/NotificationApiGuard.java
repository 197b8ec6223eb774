package unnamed;

/** 编译器生成的 outline：标记 API 26 通知渠道分支；此处无需检查。 */
public final class NotificationApiGuard {
    public static void check() {
    }
}
