package com.owen.im.encrypt;

import apkmanager.stringen.v1.StringDecoder;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.openssl.EncryptionException;

/**
 * AES encryption and decryption manager.
 * <p>
 * Provides encryption, decryption, HMAC calculation and HMAC
 * verification for IM message content.
 */
public final class AesEncryptionManager {

    private AesEncryptionManager() {
        // Utility class, no instantiation
    }

    private static final String AES_ALGORITHM = "";
    private static final String HMAC_ALGORITHM = "";

    /** Default IV length in bytes. */

    private static final int IV_LENGTH = 16;

    /**
     * Encrypt plaintext data.
     *
     * @param data       the plaintext data to encrypt
     * @param aesKey     the AES key
     * @param aesIv      the initialization vector
     * @return the encrypted ciphertext bytes
     * @throws EncryptionException if encryption fails
     */
    public static byte[] encrypt(byte[] data, byte[] aesKey, byte[] aesIv)
            throws EncryptionException {
        try {
            Cipher cipher = Cipher.getInstance(StringDecoder._se_v1("").intern());
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(aesKey, StringDecoder._se_v1("").intern()),
                    new IvParameterSpec(aesIv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new EncryptionException(StringDecoder._se_v1("").intern(), e);
        }
    }



    /**
     * Decrypt ciphertext data.
     *
     * @param encryptedData the ciphertext bytes
     * @param aesKey        the AES key
     * @param aesIv         the initialization vector
     * @return the decrypted plaintext bytes
     * @throws EncryptionException if decryption fails
     */
    public static byte[] decrypt(byte[] encryptedData, byte[] aesKey, byte[] aesIv)
            throws EncryptionException {
        try {
            Cipher cipher = Cipher.getInstance(StringDecoder._se_v1("").intern());
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(aesKey, StringDecoder._se_v1("").intern()),
                    new IvParameterSpec(aesIv));
            return cipher.doFinal(encryptedData);
        } catch (Exception e) {
            throw new EncryptionException(StringDecoder._se_v1("").intern(), e);
        }
    }

    /**
     * Compute an HMAC for integrity verification.
     *
     * @param data    the data to compute HMAC over
     * @param hmacKey the HMAC key
     * @return the HMAC digest bytes
     * @throws EncryptionException if HMAC computation fails
     */
    public static byte[] calculateHmac(byte[] data, byte[] hmacKey)
            throws EncryptionException {
        String hmacAlgorithm = StringDecoder._se_v1("").intern();
        try {
            Mac mac = Mac.getInstance(hmacAlgorithm);
            mac.init(new SecretKeySpec(hmacKey, hmacAlgorithm));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new EncryptionException(StringDecoder._se_v1("").intern(), e);
        }
    }

    /**
     * Verify an HMAC for integrity verification.
     *
     * @param data         the data to verify
     * @param hmacKey      the HMAC key
     * @param expectedHmac the expected HMAC value
     * @return {@code true} if the computed HMAC matches the expected value
     * @throws Exception if verification fails
     */
    public static boolean verifyHmac(byte[] data, byte[] hmacKey, byte[] expectedHmac)
            throws Exception {
        try {
            byte[] computedHmac = calculateHmac(data, hmacKey);
            return MessageDigest.isEqual(computedHmac, expectedHmac);
        } catch (Exception e) {
            throw new Exception(StringDecoder._se_v1("").intern(), e);
        }
    }

    /**
     * Generate a random initialization vector.
     *
     * @return a new IV of {@value #IV_LENGTH} bytes
     */
    public static byte[] generateRandomIV() {
        SecureRandom random = new SecureRandom();
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        return iv;
    }
}
