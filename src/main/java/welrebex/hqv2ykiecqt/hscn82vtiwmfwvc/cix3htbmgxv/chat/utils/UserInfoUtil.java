package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils;

import com.alneno.base.utils.SpManager;

/**
 * 聊天页所需的当前登录用户信息。
 */
public final class UserInfoUtil {

    private UserInfoUtil() {
    }

    /** 当前用户的 uid，取自保存的登录信息。 */
    public static String getUserUid() {
        return SpManager.getInstance().getLoginModel().getUserUID();
    }
}
