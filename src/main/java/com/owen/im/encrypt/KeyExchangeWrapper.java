package com.owen.im.encrypt;

import apkmanager.stringen.v1.StringDecoder;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.security.SecureRandom;

/**
 * Key exchange packet builder and parser.
 * <p>
 * Constructs and parses the wrapper format for key exchange
 * messages, including random noise padding.
 */
public class KeyExchangeWrapper {

    private static final String TAG = "KeyExchangeWrapper";

    private static final SecureRandom random = new SecureRandom();

    private static final int MIN_NOISE_LENGTH = 1;

    private static final int MAX_NOISE_LENGTH = 1024;


    /**
     * Build a key exchange wrapper packet with the given payload.
     * <p>
     * Wrapper format: [total_length(2)] [noise_length(2)] [payload] [noise]
     * <p>
     * Random noise of random length is appended after the payload.
     *
     * @param payload the key exchange payload
     * @return a ByteBuf containing the wrapped packet
     */
    public static ByteBuf buildPacket(byte[] payload) {
        // Payload length
        int payloadLength = payload.length;

        // Generate random noise length
        int noiseLength = random.nextInt(MAX_NOISE_LENGTH) + MIN_NOISE_LENGTH;

        // Generate random noise data
        byte[] noise = new byte[noiseLength];
        random.nextBytes(noise);

        // Total length = noise_length(2) + payload + noise
        int totalLength = payloadLength + 2 + noiseLength;

        // Create buffer: total_length(2) + total_length bytes
        ByteBuf buffer = Unpooled.buffer(totalLength + 2);

        // Write header
        buffer.writeShort(totalLength);      // total_length


        buffer.writeShort(noiseLength);   // noise_length

        // Write wrapper body
        buffer.writeBytes(payload);       // payload
        buffer.writeBytes(noise);         // noise

        return buffer;
    }


    /**
     * Parse a wrapped key exchange packet and extract the original payload.
     *
     * @param buffer the buffer containing the wrapped packet
     * @return the extracted payload bytes
     * @throws IllegalArgumentException if the packet is malformed
     */
    public static byte[] parsePacket(ByteBuf buffer) {
        if (buffer == null || buffer.readableBytes() < 4) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }

        int totalLength = buffer.readUnsignedShort();

        int noiseLength = buffer.readUnsignedShort();

        int payloadLength = totalLength - 4 - noiseLength;
        if (payloadLength < 0 || payloadLength > buffer.readableBytes()) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }

        // Read original data
        byte[] payload = new byte[payloadLength];
        buffer.readBytes(payload);

        return payload;
    }
}
