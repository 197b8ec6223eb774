package com.alneno.base.ability;

import com.owen.im.internal.model.message.call.CallMemberDTO;

import java.util.List;

/**
 * 应用所见的通话能力：通话模块绑定其监听（服务器未提供通话引擎时不绑定），
 * 应用经此发起通话并通知前后台切换。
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

    /** 是否已绑定通话引擎。 */
    public boolean isSupported() {
        return listener != null;
    }

    /** 通话服务的通知图标。 */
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

    /** 向好友发起通话；未绑定通话引擎时返回 false。 */
    public boolean startCall(String friendUid, String nickName, String avatar, boolean isVideo) {
        if (listener == null) {
            return false;
        }
        listener.startCall(friendUid, nickName, avatar, isVideo);
        return true;
    }

    /** 向群成员发起群通话；未绑定通话引擎时返回 false。 */
    public boolean startGroupCall(String groupId, List<CallMemberDTO> members, boolean isVideo) {
        if (listener == null) {
            return false;
        }
        listener.startGroupCall(groupId, members, isVideo);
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

        void startGroupCall(String groupId, List<CallMemberDTO> members, boolean isVideo);

        void onForegroundChanged(boolean foreground);

        void release();
    }
}
