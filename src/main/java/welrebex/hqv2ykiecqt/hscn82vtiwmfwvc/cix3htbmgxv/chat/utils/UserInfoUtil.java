package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils;

import com.alneno.base.utils.SpManager;

/**
 * The signed-in user as the chat pages need it.
 */
public final class UserInfoUtil {

    private UserInfoUtil() {
    }

    /** Uid of the signed-in user, from the saved login. */
    public static String getUserUid() {
        return SpManager.getInstance().getLoginModel().getUserUID();
    }
}
