/*
 * Static helpers for elliptic-curve Diffie-Hellman: create a key pair, combine a local private key
 * with a peer's X.509-encoded public key into a shared secret, and hash that secret into a 32-byte
 * AES key. The usual order is generateKeyPair, swap public key bytes with the peer,
 * computeSharedSecret, then deriveAESKey. Below Android API 26 the class setup puts BouncyCastle
 * in place and the methods ask for a named provider. From API 26 they use the platform defaults.
 * Key generation and agreement failures come back as null, while hashing failures throw
 * EncryptionException.
 */
package com.owen.im.encrypt;

import android.os.Build;

import apkmanager.stringen.v1.StringDecoder;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Security;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.EncryptionException;

public final class ECDHKeyManager {

    private ECDHKeyManager() {
        // Utility class, no instantiation
    }

    private static final String PROVIDER = "";

    private static final String ALGORITHM_EC = "";

    private static final String ALGORITHM = "";

    // Below API 26, replace a registered security provider with BouncyCastle
    static {
        // The static block runs once, when the class loads, so provider changes are in place
        // before any method calls getInstance; if removing or adding throws, BouncyCastle is added
        // again only when no SecurityManager is installed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                Security.removeProvider(StringDecoder._se_v1("").intern());
                Security.addProvider(new BouncyCastleProvider());
            } catch (Exception e) {
                // Fall back to adding BouncyCastle when no security manager is installed
                 if (System.getSecurityManager() == null) {
                     Security.addProvider(new BouncyCastleProvider());
                 }
            }
        }
    }

    /**
     * Returns the raw agreement bytes, or null after printing the stack trace when any step fails,
     * such as a malformed peer key or an unsupported algorithm, so callers must check for null
     * before calling deriveAESKey.
     */
    public static byte[] computeSharedSecret(PrivateKey privateKey, byte[] counterpartyPublicKey) {
        // Select provider based on Android version
        String provider = StringDecoder._se_v1("").intern();
        String algorithm = StringDecoder._se_v1("").intern();
        try {
            KeyAgreement keyAgreement;
            KeyFactory keyFactory;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                keyAgreement = KeyAgreement.getInstance(algorithm);
                keyFactory = KeyFactory.getInstance(StringDecoder._se_v1("").intern());
            } else {
                keyAgreement = KeyAgreement.getInstance(algorithm, provider);
                keyFactory = KeyFactory.getInstance(algorithm, provider);
            }
            keyAgreement.init(privateKey);
            // Two-party agreement has a single phase, hence lastPhase true; the peer bytes must be
            // X.509 SubjectPublicKeyInfo, such as the getEncoded() output of the peer's public
            // key.
            keyAgreement.doPhase(keyFactory.generatePublic(new X509EncodedKeySpec(counterpartyPublicKey)), true);
            return keyAgreement.generateSecret();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Derive AES key from ECDH shared secret by hashing it
     * @param sharedSecret The shared secret from ECDH
     * @return 32-byte AES key
     */
    public static byte[] deriveAESKey(byte[] sharedSecret) throws EncryptionException {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder._se_v1("").intern());
            byte[] hash = digest.digest(sharedSecret);

            // Use first 32 bytes of the hash as the key
            byte[] aesKey = new byte[32];
            // Copying 32 bytes needs a digest of at least 32 bytes: a 64-byte hash yields its
            // first half, while a shorter one throws inside the try and surfaces as
            // EncryptionException.
            System.arraycopy(hash, 0, aesKey, 0, 32);
            return aesKey;
        } catch (Exception e) {
            throw new EncryptionException(StringDecoder._se_v1("").intern(), e);
        }
    }

    public static KeyPair generateKeyPair() {
        String ecParamName = StringDecoder._se_v1("").intern();

        String provider = StringDecoder._se_v1("").intern();

        String algorithm = StringDecoder._se_v1("").intern();

        try {
            KeyPairGenerator keyPairGenerator;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                keyPairGenerator = KeyPairGenerator.getInstance(algorithm);
            } else {
                keyPairGenerator = KeyPairGenerator.getInstance(algorithm,provider);
            }
            ECGenParameterSpec ecGenParameterSpec = new ECGenParameterSpec(ecParamName);
            keyPairGenerator.initialize(ecGenParameterSpec);
            return keyPairGenerator.generateKeyPair();
        } catch (Exception e) {
            // Only InvalidAlgorithmParameterException, where the current provider rejects the
            // curve, triggers a retry: the named provider is swapped process-wide for BouncyCastle
            // and generation is repeated; any other failure, or a failed retry, returns null.
            if (e instanceof InvalidAlgorithmParameterException){
                try {
                    Security.removeProvider(provider);
                    Security.addProvider(new BouncyCastleProvider());
                    KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(algorithm,provider);
                    ECGenParameterSpec ecGenParameterSpec = new ECGenParameterSpec(ecParamName);
                    keyPairGenerator.initialize(ecGenParameterSpec);
                    return keyPairGenerator.generateKeyPair();
                }catch (Exception e1){
                    return null;
                }
            }
            return null;
        }
    }




}
