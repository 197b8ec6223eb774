package com.owen.im.encrypt;

import apkmanager.stringen.v1.StringDecoder;

/**
 * Wrapper class for encrypted message components.
 * <p>
 * Encapsulates the ciphertext, initialization vector, and HMAC
 * for transmission or storage, providing binary serialization.
 */
public class EncryptedMessageWrapper {

    private final byte[] encryptedData;
    private final byte[] iv;
    private final byte[] hmac;

    /**
     * Create a wrapper with the given components.
     *
     * @param encryptedData the ciphertext bytes
     * @param iv            the initialization vector
     * @param hmac          the HMAC digest
     */
    public EncryptedMessageWrapper(byte[] encryptedData, byte[] iv, byte[] hmac) {
        this.encryptedData = encryptedData;
        this.iv = iv;
        this.hmac = hmac;
    }

    /**
     * Serialize all components to a single byte array.
     * <p>
     * Layout: [iv_length(4)] [iv] [hmac_length(4)] [hmac] [data_length(4)] [data]
     *
     * @return the serialized byte array
     */
    public byte[] toByteArray() {
        byte[] output = new byte[4 + iv.length + 4 + hmac.length + 4 + encryptedData.length];
        int offset = 0;

        // Write IV length and IV
        writeInt(output, offset, iv.length);
        offset += 4;
        System.arraycopy(iv, 0, output, offset, iv.length);
        offset += iv.length;

        // Write HMAC length and HMAC
        writeInt(output, offset, hmac.length);
        offset += 4;
        System.arraycopy(hmac, 0, output, offset, hmac.length);
        offset += hmac.length;

        // Write encrypted data length and data
        writeInt(output, offset, encryptedData.length);
        offset += 4;
        System.arraycopy(encryptedData, 0, output, offset, encryptedData.length);

        return output;
    }

    /**
     * Deserialize components from a byte array produced by {@link #toByteArray()}.
     *
     * @param rawData the serialized byte array
     * @return the deserialized wrapper
     * @throws Exception if the data is malformed or too short
     */
    public static EncryptedMessageWrapper fromByteArray(byte[] rawData) throws Exception {
        if (rawData == null || rawData.length < 12) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }

        int offset = 0;

        // Read IV
        int ivLength = readInt(rawData, offset);
        offset += 4;
        if (ivLength < 0 || ivLength > rawData.length - offset) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }
        byte[] iv = new byte[ivLength];
        System.arraycopy(rawData, offset, iv, 0, ivLength);
        offset += ivLength;

        // Read HMAC
        if (rawData.length - offset < 4) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }
        int hmacLength = readInt(rawData, offset);
        offset += 4;
        if (hmacLength < 0 || hmacLength > rawData.length - offset) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }
        byte[] hmac = new byte[hmacLength];
        System.arraycopy(rawData, offset, hmac, 0, hmacLength);
        offset += hmacLength;

        // Read encrypted data
        if (rawData.length - offset < 4) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }
        int encryptedDataLength = readInt(rawData, offset);
        offset += 4;
        if (encryptedDataLength < 0 || encryptedDataLength > rawData.length - offset) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }
        byte[] encryptedData = new byte[encryptedDataLength];
        System.arraycopy(rawData, offset, encryptedData, 0, encryptedDataLength);

        return new EncryptedMessageWrapper(encryptedData, iv, hmac);
    }

    private static int readInt(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24) |
               ((data[offset + 1] & 0xFF) << 16) |
               ((data[offset + 2] & 0xFF) << 8) |
               (data[offset + 3] & 0xFF);
    }

    private void writeInt(byte[] data, int offset, int value) {
        data[offset]     = (byte) ((value >> 24) & 0xFF);
        data[offset + 1] = (byte) ((value >> 16) & 0xFF);
        data[offset + 2] = (byte) ((value >> 8) & 0xFF);
        data[offset + 3] = (byte) (value & 0xFF);
    }

    public byte[] getEncryptedData() {
        return encryptedData;
    }

    public byte[] getHmac() {
        return hmac;
    }

    public byte[] getIv() {
        return iv;
    }

    public boolean isValid() {
        return encryptedData != null && encryptedData.length > 0
                && iv != null && iv.length == 16
                && hmac != null && hmac.length > 0;
    }
}
