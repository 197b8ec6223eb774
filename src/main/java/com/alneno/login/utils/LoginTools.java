/*
 * Decides whether switching from the current login type to another is allowed, and shows a toast
 * for each rejection.
 */
package com.alneno.login.utils;

import com.alneno.base.utils.ToastUtil;
import com.alneno.login.R;

public class LoginTools {

    /***
     *
     * 是否支持切换账号类型
     */
    public static boolean isLoginTypeSupported(int currentType, int type) {
        // Defaults to allowed: any currentType outside 1 to 6, and any pair not listed below,
        // returns true without a toast.
        boolean ret = true;
        // Types 1, 2 and 3 each reject the other two of that group; 4, 5 and 6 reject only type 1,
        // 2 and 3 respectively. For example, currentType 4 with type 1 returns false and shows the
        // account message, while type 2 returns true.
        switch (currentType) {
            case 1:
                // The toast names the rejected target type: 1 uses the account string, 2 the email
                // string and 3 the phone string. Since type matches one branch at most, a call
                // shows one toast at most.
                if (type == 3) {
                    ret = false;
                    ToastUtil.f(R.string.login_unsupport_phone);
                }
                if (type == 2) {
                    ret = false;
                    ToastUtil.f(R.string.login_unsupport_email);
                }
                break;
            case 2:
                if (type == 1) {
                    ret = false;
                    ToastUtil.f(R.string.login_unsupport_account);
                }
                if (type == 3) {
                    ret = false;
                    ToastUtil.f(R.string.login_unsupport_phone);
                }
                break;
            case 3:
                if (type == 1) {
                    ret = false;
                    ToastUtil.f(R.string.login_unsupport_account);
                }
                if (type == 2) {
                    ret = false;
                    ToastUtil.f(R.string.login_unsupport_email);
                }
                break;
            case 4:
                if (type == 1) {
                    ret = false;
                    ToastUtil.f(R.string.login_unsupport_account);
                }
                break;
            case 5:
                if (type == 2) {
                    ret = false;
                    ToastUtil.f(R.string.login_unsupport_email);
                }
                break;
            case 6:
                if (type == 3) {
                    ret = false;
                    ToastUtil.f(R.string.login_unsupport_phone);
                }
                break;
        }
        return ret;
    }
}
