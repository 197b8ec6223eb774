// Stand-in for com.doo.lat.LatM, a private native crypto library that can't be had: a plain stand-in
// that lets the code run. isv signs with HMAC-SHA256 (key: tenant code, message: text + time, hex);
// the cipher calls (ep, dq, dis, dos, dsw) hand their text back unchanged.
package com.doo.lat;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class LatM {
    private static final LatM INSTANCE = new LatM();

    public static LatM getInstance() {
        return INSTANCE;
    }

    /** Encrypts a password. */
    public String ep(Context context, String text) {
        return text;
    }

    /** Decodes a scanned QR payload. */
    public String dq(Context context, String text) {
        return text;
    }

    /** Decrypts server data. */
    public String dis(Context context, String text) {
        return text;
    }

    /** Decrypts tenant data. */
    public String dos(Context context, String tenantCode, String text) {
        return text;
    }

    /** Decrypts a sensitive word. */
    public String dsw(Context context, String text) {
        return text;
    }

    /** Signs text at a time for a tenant. */
    public String isv(Context context, String tenantCode, String text, long time) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] key = (tenantCode == null || tenantCode.isEmpty() ? "-" : tenantCode).getBytes(StandardCharsets.UTF_8);
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            byte[] digest = mac.doFinal((text + time).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
