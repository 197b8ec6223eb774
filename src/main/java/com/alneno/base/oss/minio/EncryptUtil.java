/*
 * Hex-encodes the output of a javax.crypto cipher. encryptToHex turns a string into bytes,
 * encrypts them through encrypt and runCipher, and renders the result as lowercase hex with
 * bytesToHex. A cipher failure yields null bytes, which bytesToHex turns into an empty string.
 */
package com.alneno.base.oss.minio;

import apkmanager.stringen.v1.StringDecoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    public static final char[] emptyChars = new char[0];

    public static String bytesToHex(byte[] bytes, boolean useLow) {
        if (bytes == null) return "";
        char[] digits = hexDigits;
        if (!useLow)
            digits = emptyChars;
        int bytLen = bytes.length;
        if (bytLen <= 0)
            return "";
        int charLen = bytLen << 1;
        char[] chars = new char[charLen];
        int i1 = 0;
        for (int i = 0; i < bytLen; i++) {
            byte b = bytes[i];
            // Each byte becomes two characters, high nibble first. With hexDigits, 0xF0 gives
            // "F0", because the & 0xf mask strips the sign bits that >> 4 copies in from a
            // negative byte.
            chars[i1++] = digits[(b >> 4) & 0xf];
            chars[i1++] = digits[b & 0xf];
        }
        return new String(chars);
    }

    public static String encryptToHex(String content) {
        byte[] data = content.getBytes();
        String key = StringDecoder._se_v1("").intern();
        // The same decoded key bytes serve as both key and IV, and the content is turned into
        // bytes with the platform default charset.
        return encryptHex(data, key.getBytes(), StringDecoder._se_v1("").intern(), key.getBytes()).toLowerCase();
    }

    public static byte[] encrypt(byte[] data, byte[] key, String name, byte[] iv) {
        String algorithm = StringDecoder._se_v1("").intern();
        return runCipher(data, key, algorithm, name, iv, true);
    }

    public static String encryptHex(byte[] data, byte[] key, String name, byte[] iv) {
        return bytesToHex(encrypt(data, key, name, iv), true);
    }

    public static byte[] runCipher(byte[] data, byte[] key, String algorithm, String transformation, byte[] iv, boolean encrypt) {
        try {
            if (data == null || data.length == 0)
                return null;
            if (key == null || key.length == 0)
                return null;
            SecretKey desKey;
            // The matching algorithm goes through DESKeySpec and a SecretKeyFactory, which use the
            // first eight key bytes. Any other algorithm name wraps the raw key bytes directly.
            if (StringDecoder._se_v1("").intern().equals(algorithm)) {
                DESKeySpec dks = new DESKeySpec(key);
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);
                desKey = keyFactory.generateSecret(dks);
            } else {
                desKey = new SecretKeySpec(key, algorithm);
            }
            Cipher cipher = Cipher.getInstance(transformation);
            // A null or empty IV initialises the cipher without parameters.
            if (iv == null || iv.length == 0) {
                cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, desKey);
            } else {
                IvParameterSpec params = new IvParameterSpec(iv);
                cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, desKey, params);
            }
            return cipher.doFinal(data);
        } catch (Throwable thr) {
            thr.printStackTrace();
            return null;
        }
    }
}
