/*
 * Encrypts and decrypts message payloads held in Netty ByteBufs, using AesEncryptionManager for
 * AES and HMAC and EncryptedMessageWrapper to carry the IV, ciphertext and HMAC together.
 * encryptByteBuf drains the plaintext buffer and generates a random IV. It encrypts, computes an
 * HMAC over the ciphertext, serializes the wrapper, and frames it with MessageProtocolHeader using
 * the key's first 8 bytes as the magic. decryptToByteBuf takes serialized wrapper bytes, parses
 * them, checks the HMAC, and only then decrypts. Exceptions thrown inside either main block are
 * logged and rethrown wrapped in a plain Exception, with the original as cause.
 */
package com.owen.im.encrypt;

import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.sentry.android.core.SentryLogcatAdapter;

/**
 * 消息加密服务（工具类）
 */
public class MessageEncryptionService {
    private static final String TAG = "";

    /**
     * 字节数组转十六进制字符串
     *
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    private static String bytesToHex(byte[] bytes) {
        // Null and empty input both return the same constant string without entering the loop.
        if (bytes == null || bytes.length == 0) {
            return StringDecoder._se_v1("").intern();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff stops sign extension, so a byte of -1 is formatted as 255, not as
            // a negative int.
            sb.append(String.format(StringDecoder._se_v1("").intern(), bytes[i] & 0xff));
            if (i < bytes.length - 1) {
                // The separator is added only between bytes, never after the last one.
                sb.append(StringDecoder._se_v1("").intern());
            }
        }
        return sb.toString();
    }

    /**
     * 解密消息（从ByteBuf到ByteBuf）
     *
     * @param msg 加密消息
     * @param key 解密密钥
     * @return 解密后的ByteBuf
     */
    public static ByteBuf decryptToByteBuf(ByteBuf msg, byte[] key) throws Exception {
        String tag = StringDecoder._se_v1("").intern();
        // A null key releases the incoming buffer before throwing, so the caller must not release
        // it again.
        if (key == null) {
            releaseBuf(msg);
            throw new IllegalStateException(StringDecoder._se_v1("").intern());
        }
        // Input that is null or has fewer than 12 readable bytes is rejected without releasing the
        // buffer.
        if (msg == null || msg.readableBytes() < 12) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }

        try {
            // 1. 读取加密包装数据
            int encryptedLength = msg.readableBytes();
            byte[] encryptedData = new byte[encryptedLength];
            // Consumes every readable byte, leaving msg with nothing readable; msg itself is not
            // released here.
            msg.readBytes(encryptedData);

            // 2. 解析加密包装数据
            EncryptedMessageWrapper wrapper = EncryptedMessageWrapper.fromByteArray(encryptedData);
            if (!wrapper.isValid()) {
                throw new SecurityException(StringDecoder._se_v1("").intern());
            }

            // 3. 验证数据完整性
            if (!AesEncryptionManager.verifyHmac(
                    wrapper.getEncryptedData(), key, wrapper.getHmac())) {
                // The HMAC over the ciphertext is checked before decryption, so data that fails it
                // is never passed to decrypt.
                throw new SecurityException(StringDecoder._se_v1("").intern());
            }

            // 4. 解密数据
            byte[] decrypted = AesEncryptionManager.decrypt(
                    wrapper.getEncryptedData(), key, wrapper.getIv());

            // Logs the sizes before and after decryption.
            SentryLogcatAdapter.d(tag, StringDecoder._se_v1("").intern() + encryptedLength + StringDecoder._se_v1("").intern() + decrypted.length);

            // 5. 返回解密后的ByteBuf
            return Unpooled.wrappedBuffer(decrypted);
        } catch (Exception e) {
            SentryLogcatAdapter.d(tag, StringDecoder._se_v1("").intern() + e.getMessage());
            // The original exception is kept as the cause.
            throw new Exception(StringDecoder._se_v1("").intern(), e);
        }
    }

    /**
     * 加密消息（ByteBuf -> ByteBuf）
     *
     * @param ctx        Channel处理上下文（用于分配ByteBuf）
     * @param plainBuf   原始消息ByteBuf（明文）
     * @param key        AES加密密钥
     * @return 加密后的总消息ByteBuf（包含协议头、IV、HMAC等）
     */
    public static ByteBuf encryptByteBuf(ChannelHandlerContext ctx, ByteBuf plainBuf, byte[] key) throws Exception {
        String tag = StringDecoder._se_v1("").intern();
        // 1. 密钥/输入合法性检查
        if (key == null) {
            // Mirrors the decrypt path: a null key releases the plaintext buffer before the
            // exception.
            releaseBuf(plainBuf);
            throw new IllegalStateException(StringDecoder._se_v1("").intern());
        }
        if (plainBuf == null) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }

        try {
            // 2. 从ByteBuf中读取原始字节数据
            byte[] rawData = new byte[plainBuf.readableBytes()];
            // Drains the plaintext buffer; its reader index ends at its writer index.
            plainBuf.readBytes(rawData);

            // 3. 生成AES加密IV
            byte[] iv = AesEncryptionManager.generateRandomIV();
            // 4. 执行AES加密
            byte[] encryptedData = AesEncryptionManager.encrypt(rawData, key, iv);
            // 5. 生成HMAC校验值
            byte[] hmac = AesEncryptionManager.calculateHmac(encryptedData, key);

            // 6. 构建加密消息包装对象（包含iv、加密数据、hmac）
            EncryptedMessageWrapper wrapper = new EncryptedMessageWrapper(encryptedData, iv, hmac);
            byte[] wrapperBytes = wrapper.toByteArray();

            // 7. 以密钥前8字节作为协议头Magic字段
            byte[] truncatedMagic = new byte[8];
            // Takes the first 8 key bytes as the frame magic; a key shorter than 8 bytes makes
            // arraycopy throw, which the catch below wraps.
            System.arraycopy(key, 0, truncatedMagic, 0, 8);

            // 8. 创建协议头（含长度、随机数据等）
            MessageProtocolHeader protocolHeader = MessageProtocolHeader.create(truncatedMagic, wrapperBytes);
            Log.d(tag, StringDecoder._se_v1("").intern() + protocolHeader);

            // 9. 分配目标ByteBuf（总长度 = 协议头长度12 + body长度 + 随机扰动数据长度）
            ByteBuf resultBuf = ctx.alloc().buffer(12 + protocolHeader.getBodyLength() + protocolHeader.getScrambleData().length);

            // 10. 写入协议头到目标ByteBuf
            protocolHeader.writeTo(resultBuf);

            // The result holds magic, length, wrapper and scramble tail; for example, a 100-byte
            // wrapper with 40 scramble bytes gives 8 + 4 + 100 + 40 = 152 bytes.
            return resultBuf;
        } catch (Exception e) {
            // On any failure inside the try, the plaintext buffer is released before rethrowing.
            releaseBuf(plainBuf);
            SentryLogcatAdapter.d(tag, StringDecoder._se_v1("").intern() + e.getMessage());
            throw new Exception(StringDecoder._se_v1("").intern(), e);
        }
    }

    /**
     * 释放ByteBuf资源的工具方法（避免重复释放）
     *
     * @param buf 需要释放的ByteBuf
     */
    private static void releaseBuf(ByteBuf buf) {
        // Checking refCnt first avoids releasing a buffer whose count is already zero.
        if (buf != null && buf.refCnt() > 0) {
            buf.release();
        }
    }


}
