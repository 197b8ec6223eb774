package com.alneno.jimsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

/**
 * 业务码 → 提示语：资源 business_code_&lt;code&gt; 优先，否则用服务器给的提示语
 */
public class BusinessCodeManager {
    private static final String RES_PREFIX = "business_code_";
    private static final int UNKNOWN_CODE = 99999;

    private static volatile BusinessCodeManager instance;

    public static BusinessCodeManager getInstance() {
        if (instance == null) {
            synchronized (BusinessCodeManager.class) {
                if (instance == null) {
                    instance = new BusinessCodeManager();
                }
            }
        }
        return instance;
    }

    /** 错误码对应资源的文字；无此资源时返回 null。 */
    public String findMessage(int code) {
        Context context = Utils.getApp();
        int resId = context.getResources().getIdentifier(RES_PREFIX + code, "string", context.getPackageName());
        return resId == 0 ? null : context.getString(resId);
    }

    public String getMessage(int code) {
        String message = findMessage(code);
        return message != null ? message : findMessage(UNKNOWN_CODE);
    }

    public String getMessage(int code, String serverMessage) {
        String message = findMessage(code);
        if (message != null) {
            return message;
        }
        return TextUtils.isEmpty(serverMessage) ? getMessage(code) : serverMessage;
    }

    public String getErrorMessage(int code, String serverMessage) {
        return getMessage(code, serverMessage);
    }

    public String getCodeMessage(int code, String serverMessage) {
        return getMessage(code, serverMessage);
    }
}
