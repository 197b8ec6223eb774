package unnamed;

/** Compiler-made outline: marks the API 26 notification-channel path; nothing to prepare here. */
public final class NotificationSetup {
    public static void ensureReady() {
    }
}
