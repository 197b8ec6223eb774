/*
 * Encrypts and decrypts network payloads. encrypt and decrypt act only for type 3, where they run
 * a symmetric cipher whose key and IV both come from the caller's key, padded and cut to 16
 * characters; any other type returns null. rsaEncrypt encrypts a string under a public key that is
 * picked by the configured network type and parsed from Base64 X.509 bytes. No state is shared,
 * and each call builds its own Cipher.
 */
package com.tencent.beacon.base.net.codec2;

import android.content.Context;
import android.util.Base64;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.base.util.LogUtil2;
import com.tencent.beacon.config2.BeaconConfig;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据加密工具
 */

public final class CryptoHelper {

    /**
     * Any type other than 3 returns null, not the input, so a null result can mean an unsupported
     * type. Cipher exceptions propagate to the caller.
     */
    public static byte[] decrypt(int respEncryType, String key, byte[] decodedBody) throws Exception {

        if (respEncryType == 3) {
            decodedBody = aesDecrypt(key, decodedBody);
        } else {
            decodedBody = null;
        }
        return decodedBody;
    }

    /**
     * Returns null when the input is null. It also returns null when key parsing or encryption
     * throws, since the exception is only printed.
     */
    public static byte[] rsaEncrypt(Context context, String encryptedStr) {
        if(encryptedStr == null){
            return null;
        }
        String mPublicKeyStr = "";
        // Network type 0 selects one embedded key, and every other value selects the second one.
        if(BeaconConfig.getInstance().getNetworkType() == 0){
            mPublicKeyStr = StringDecoder._se_v1("").intern();
        }else {
            mPublicKeyStr = StringDecoder._se_v1("").intern();
        }

        // Logs which of the two keys was chosen.
        LogUtil2.log(String.format(StringDecoder._se_v1("").intern(), BeaconConfig.getInstance().getNetworkType() == 0?StringDecoder._se_v1("").intern() : StringDecoder._se_v1("").intern()), new Object[0]);
        try {

            byte[] buffer = Base64.decode(mPublicKeyStr, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            KeyFactory keyFactory = null;
            // Apps targeting SDK 28 or above look up the key factory by algorithm alone. Lower
            // targets also name a provider.
            int targetVersion = context.getApplicationInfo().targetSdkVersion;
            String keyAlgorithm = StringDecoder._se_v1("").intern();

            if (targetVersion >= 28) {
                keyFactory = KeyFactory.getInstance(keyAlgorithm);
            } else {
                keyFactory = KeyFactory.getInstance(keyAlgorithm, StringDecoder._se_v1("").intern());
            }

            // A key that is not an RSAPublicKey throws ClassCastException here, which is caught
            // below and gives null.
            RSAPublicKey rSAPublicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);

            Cipher cipher = Cipher.getInstance(StringDecoder._se_v1("").intern());
            cipher.init(Cipher.ENCRYPT_MODE, rSAPublicKey);
            return cipher.doFinal(encryptedStr.getBytes(Charset.forName(StringDecoder._se_v1("").intern())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null key or null bytes give null without throwing. Cipher failures propagate.
     */
    private static byte[] aesDecrypt(String key, byte[] bytes) throws Exception{

        if (key != null && bytes != null) {
            StringBuilder keyBuilder = new StringBuilder(key);

            // Runs 16 minus the key length times whatever each append adds. For example, a
            // 10-character key loops 6 times and a 20-character key skips the loop. The substring
            // then keeps exactly the first 16 characters.
            for(int keyIv = keyBuilder.length(); keyIv < 16; ++keyIv) {
                keyBuilder.append(StringDecoder._se_v1("").intern());
            }

            // the padded key also serves as the IV
            String keyAndIv = keyBuilder.toString().substring(0, 16);
            String charsetName = StringDecoder._se_v1("").intern();
            SecretKeySpec keyPec = new SecretKeySpec(keyAndIv.getBytes(Charset.forName(charsetName)), StringDecoder._se_v1("").intern());
            Cipher cipher = Cipher.getInstance(StringDecoder._se_v1("").intern());
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, keyPec, new IvParameterSpec(keyAndIv.getBytes(Charset.forName(charsetName))));
            return cipher.doFinal(bytes);
        } else {
            return null;
        }
    }

    /**
     * Mirrors decrypt, so only type 3 encrypts and other types return null.
     */
    public static byte[] encrypt(int reportEncryType, String key, byte[] bytes) throws Exception, NoSuchAlgorithmException {
        if (reportEncryType == 3) {
            bytes = aesEncrypt(key, bytes);
        }else {
            bytes = null;
        }

        return bytes;
    }

    /**
     * Derives the key and IV exactly as aesDecrypt does, so bytes encrypted here with a given key
     * decrypt there with the same key.
     */
    private static byte[] aesEncrypt(String key, byte[] bytes) throws Exception, NoSuchAlgorithmException {

        if (key != null && bytes != null) {
            StringBuilder keyBuilder = new StringBuilder(key);

            for(int keyIv = keyBuilder.length(); keyIv < 16; ++keyIv) {
                keyBuilder.append(StringDecoder._se_v1("").intern());
            }

            // the padded key also serves as the IV
            String keyAndIv = keyBuilder.toString().substring(0, 16);
            String charsetName = StringDecoder._se_v1("").intern();
            SecretKeySpec keyPec = new SecretKeySpec(keyAndIv.getBytes(Charset.forName(charsetName)), StringDecoder._se_v1("").intern());
            Cipher cipher = Cipher.getInstance(StringDecoder._se_v1("").intern());
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, keyPec, new IvParameterSpec(keyAndIv.getBytes(Charset.forName(charsetName))));
            return cipher.doFinal(bytes);
        } else {
            return null;
        }
    }

}
