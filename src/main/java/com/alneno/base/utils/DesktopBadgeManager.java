/*
 * Holds one process-wide badge count, created once through a holder class and changed through
 * setCount.
 */
package com.alneno.base.utils;

public class DesktopBadgeManager {

    public int count;

    private DesktopBadgeManager() {
    }

    /**
     * The holder is initialized by the JVM only on first use of getInstance, so the single
     * instance is created lazily and once.
     */
    public static class Holder {
        public static final DesktopBadgeManager instance = new DesktopBadgeManager();
    }

    public static DesktopBadgeManager getInstance() {
        return Holder.instance;
    }

    /**
     * 记录桌面角标数量
     */
    public void setCount(int count) {
        this.count = count;
    }
}
