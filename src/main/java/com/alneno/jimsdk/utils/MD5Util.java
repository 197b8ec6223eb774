/*
 * Hashes bytes or text with a MessageDigest and returns the digest as a hex string via HexDump.
 * md5Text first encodes the text with a named charset. Checked failures are rethrown as
 * RuntimeException, so callers need no try block.
 */
package com.alneno.jimsdk.utils;

import apkmanager.stringen.v1.H9036c7ab;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class MD5Util {

    /**
     * MD5加密
     */
    public static String md5Hex(byte[] input) {
        try {
            MessageDigest md = MessageDigest.getInstance(H9036c7ab._se_v1("").intern());
            byte[] byteArray = md.digest(input);
            return HexDump.toHexString(byteArray);
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }

    /**
     * 字符串取MD5，空白串返回null
     */
    public static String md5Text(String text) {
        // Null, empty or whitespace-only text such as "  " returns null instead of a hash. Any
        // other text is hashed untrimmed.
        if (text == null || text.trim().length() < 1) {
            return null;
        } else {
            try {
                return md5Hex(text.getBytes(H9036c7ab._se_v1("").intern()));
            } catch (UnsupportedEncodingException ex) {
                throw new RuntimeException(ex.getMessage(), ex);
            }
        }
    }


}
