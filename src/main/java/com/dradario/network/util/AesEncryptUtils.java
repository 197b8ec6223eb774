/*
 * Encrypts text with a key made by hashing a built-in string, so every call uses the same key.
 * Each call draws a fresh 16-byte IV, puts it before the ciphertext and Base64-encodes the result.
 * Reading it back means taking the first 16 decoded bytes as the IV.
 */
package com.dradario.network.util;

import android.text.TextUtils;
import android.util.Base64;

import apkmanager.stringen.v1.StringDecoder;

import com.drasano.Logger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密工具
 */
public class AesEncryptUtils {

   /**
    * 使用随机IV加密 <br>
    * 输出格式：Base64(IV(16字节) + 密文)
    */
   public static String encrypt(String plaintext) {
      // Null or empty input is logged and gives null, not ciphertext.
      if (TextUtils.isEmpty(plaintext)) {
         Logger.warn(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
         return null;
      }

      try {
         byte[] keyBytes = deriveKey();

         SecretKeySpec secretKey = new SecretKeySpec(keyBytes, StringDecoder._se_v1("").intern());

         // 生成随机IV
         byte[] iv = new byte[16];
         // A new IV per call means the same plaintext encrypts to a different output each time.
         new SecureRandom().nextBytes(iv);
         IvParameterSpec ivSpec = new IvParameterSpec(iv);

         Cipher cipher = Cipher.getInstance(StringDecoder._se_v1("").intern());
         cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
         byte[] encrypted = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));

         // 拼接: IV + 密文
         byte[] combined = new byte[iv.length + encrypted.length];
         // Layout is IV in bytes 0 to 15, ciphertext from byte 16; 20 bytes of ciphertext give a
         // 36-byte buffer.
         System.arraycopy(iv, 0, combined, 0, iv.length);
         System.arraycopy(encrypted, 0, combined, iv.length, encrypted.length);

         // NO_WRAP keeps the Base64 text on one line with no line breaks.
         return Base64.encodeToString(combined, Base64.NO_WRAP);
      } catch (Exception e) {
         // Any failure while deriving the key, building the cipher or encrypting is logged and
         // gives null, so callers must check for null.
         Logger.error(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
         return null;
      }
   }

   // 对内置字符串做摘要得到密钥
   public static byte[] deriveKey() throws NoSuchAlgorithmException {
      // The input string is fixed, so every call gives the same bytes; the key length is the
      // digest's output length.
      MessageDigest digest = MessageDigest.getInstance(StringDecoder._se_v1("").intern());
      return digest.digest((StringDecoder._se_v1("").intern()).getBytes(StandardCharsets.UTF_8));
   }

}
