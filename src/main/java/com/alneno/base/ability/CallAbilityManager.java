package com.alneno.base.ability;

/**
 * The call feature as the app sees it: the call module binds its listener (none when the server offers no
 * call engine) and the app starts calls and reports foreground changes through here.
 */
public final class CallAbilityManager {
    private static final CallAbilityManager INSTANCE = new CallAbilityManager();

    private OnCallAbilityListener listener;
    private int smallIcon;
    private boolean foreground;

    private CallAbilityManager() {
    }

    public static CallAbilityManager getInstance() {
        return INSTANCE;
    }

    public void bindOnCallAbilityListener(OnCallAbilityListener listener) {
        this.listener = listener;
    }

    /** Whether a call engine is bound. */
    public boolean isSupported() {
        return listener != null;
    }

    /** Notification icon of the call service. */
    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
        if (listener != null) {
            listener.onForegroundChanged(foreground);
        }
    }

    public boolean isForeground() {
        return foreground;
    }

    /** Starts a call to a friend; false when no call engine is bound. */
    public boolean startCall(String friendUid, String nickName, String avatar, boolean isVideo) {
        if (listener == null) {
            return false;
        }
        listener.startCall(friendUid, nickName, avatar, isVideo);
        return true;
    }

    public void release() {
        if (listener != null) {
            listener.release();
        }
        listener = null;
    }

    public interface OnCallAbilityListener {
        void startCall(String friendUid, String nickName, String avatar, boolean isVideo);

        void onForegroundChanged(boolean foreground);

        void release();
    }
}
