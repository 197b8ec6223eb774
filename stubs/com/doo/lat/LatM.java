// Plain stand-in for com.doo.lat.LatM, the app's private native crypto library (not served, its
// algorithms are not in this source): every call reports that the library is missing, so callers
// take their error path.
package com.doo.lat;

import android.content.Context;

public class LatM {

    private static final LatM INSTANCE = new LatM();

    public static LatM getInstance() {
        return INSTANCE;
    }

    private static UnsupportedOperationException missing() {
        return new UnsupportedOperationException("native library com.doo.lat is not present");
    }

    /** 请求签名 */
    public String isv(Context context, String a, String b, long time) {
        throw missing();
    }

    /** 解密响应 */
    public String dis(Context context, String data) {
        throw missing();
    }

    /** 加密请求 */
    public String dos(Context context, String key, String data) {
        throw missing();
    }

    /** 加密密码 */
    public String ep(Context context, String data) {
        throw missing();
    }

    /** 解码二维码内容 */
    public String dq(Context context, String data) {
        throw missing();
    }

    /** 解密敏感词 */
    public String dsw(Context context, String data) {
        throw missing();
    }
}
