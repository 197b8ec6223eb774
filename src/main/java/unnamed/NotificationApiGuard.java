package unnamed;

/** Compiler-made outline: marks the API 26 notification-channel path; nothing to check here. */
public final class NotificationApiGuard {
    public static void check() {
    }
}
