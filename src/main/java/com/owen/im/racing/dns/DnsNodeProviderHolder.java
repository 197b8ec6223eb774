/*
 * Process-wide static slots for a NodeProvider and an enabled flag; both are volatile so writes
 * show up across threads, with no further locking.
 */
package com.owen.im.racing.dns;

/** 全局持有 Provider 与开关。 */
public final class DnsNodeProviderHolder {
    public static volatile NodeProvider provider;
    public static volatile boolean enabled;

    public static void setProvider(NodeProvider p) {
        provider = p;
    }

    public static NodeProvider getProvider() {
        return provider;
    }

    public static void setEnabled(boolean e) {
        enabled = e;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
