/*
 * Defines the wire frame: an 8-byte magic, a 4-byte body length, the body, then a random scramble
 * tail. create builds a frame with a random tail of 0 to 256 bytes, and writeTo serializes it in
 * that order. readFrom parses frames from a stream buffer that may hold partial or joined frames.
 * It resynchronizes by scanning up to 4096 bytes for the magic, and after the body it jumps to the
 * next magic so the scramble tail is skipped. readFrom relies on the buffer's reader mark: it
 * resets to the mark when data is incomplete and moves the mark when it skips ahead.
 */
package com.owen.im.encrypt;

import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import io.netty.buffer.ByteBuf;
import io.sentry.android.core.SentryLogcatAdapter;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * 消息协议头
 * - Magic(8) + Body长度(4) + body + Scramble数据
 */
public final class MessageProtocolHeader {

    // 协议头和消息头部固定长度 Magic(8) + Body长度(4)
    public static final int PROTOCOL_HEADER_LENGTH = 12;

    // 最大处理长度
    private static final int MAX_MAGIC_CHECK_LENGTH = 4096;

    private static final String TAG = "";

    // 安全随机数生成器
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();


    /**
     * 前8字节魔数 MAGIC
     */
    private byte[] magic;

    /**
     * body长度 4字节
     */
    private int bodyLength;
    /**
     * 消息体（加密包装数据）
     */
    private byte[] messageBody;
    /**
     * 扰动数据
     */
    private byte[] scrambleData;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Arrays are stored by reference, so later changes to a passed array show through in the built
     * header.
     */
    public static class Builder {
        private byte[] magic;
        private int bodyLength;
        private byte[] messageBody;
        private byte[] scrambleData;

        public Builder magic(byte[] magic) {
            this.magic = magic;
            return this;
        }

        public Builder bodyLength(int bodyLength) {
            this.bodyLength = bodyLength;
            return this;
        }

        public Builder messageBody(byte[] messageBody) {
            this.messageBody = messageBody;
            return this;
        }

        public Builder scrambleData(byte[] scrambleData) {
            this.scrambleData = scrambleData;
            return this;
        }

        public MessageProtocolHeader build() {
            MessageProtocolHeader header = new MessageProtocolHeader();
            header.magic = this.magic;
            // bodyLength is set independently of messageBody; create keeps the two consistent by
            // using messageBody.length.
            header.bodyLength = this.bodyLength;
            header.messageBody = this.messageBody;
            header.scrambleData = this.scrambleData;
            return header;
        }
    }

    /**
     * 字节数组转十六进制字符串
     *
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    private static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return StringDecoder._se_v1("").intern();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The 0xff mask formats each byte as an unsigned value from 0 to 255.
            sb.append(String.format(StringDecoder._se_v1("").intern(), bytes[i] & 0xff));
            if (i < bytes.length - 1) {
                sb.append(StringDecoder._se_v1("").intern());
            }
        }
        return sb.toString();
    }

    /**
     * 快速创建消息头（自动生成随机数据）
     */
    public static MessageProtocolHeader create(byte[] magic, byte[] messageBody) {
        // Delegates with a fresh random scramble tail.
        return create(magic, messageBody, generateScrambleData());
    }

    /**
     * 快速创建消息头（可自定义混淆数据）
     */
    public static MessageProtocolHeader create(byte[] magic,
                                               byte[] messageBody,
                                               byte[] scrambleData) {
        // 验证输入
        if (magic == null) {
            // Only null is rejected here; magic length is not checked, but readFrom only matches
            // an 8-byte magic.
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }
        if (messageBody == null) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }

        // 使用传入的混淆数据，如果为空则使用空数组
        byte[] actualScrambleData = (scrambleData == null) ?
                new byte[0] : scrambleData;

        // 构建消息头
        return MessageProtocolHeader.builder()
                .magic(magic)
                .bodyLength(messageBody.length)
                .messageBody(messageBody)
                .scrambleData(actualScrambleData)
                .build();
    }

    /**
     * 生成随机长度的混淆数据（0-256字节）
     *
     * @return 随机内容的混淆数据
     */
    private static byte[] generateScrambleData() {
        // nextInt(257) returns 0 through 256 inclusive, so the tail may be empty.
        int length = SECURE_RANDOM.nextInt(257);
        byte[] data = new byte[length];
        SECURE_RANDOM.nextBytes(data);
        return data;
    }

    /**
     * 在缓冲区中查找密钥Magic值的位置
     *
     * @param buffer      缓冲区
     * @param startIndex  开始索引
     * @param searchLength 搜索长度
     * @param magic       密钥Magic值
     * @return 找到的位置，未找到返回-1
     */
    private static int indexOfMagic(ByteBuf buffer, int startIndex, int searchLength, byte[] magic) {
        // 验证输入参数有效性
        if (magic == null || magic.length != 8) {
            // A magic that is not exactly 8 bytes can never match, so the search reports not
            // found.
            return -1;
        }
        // 滑动窗口搜索密钥
        int searchEnd = startIndex + searchLength - 8;
        // This is the index just past the last readable byte.
        int bufferEnd = buffer.readerIndex() + buffer.readableBytes();
        // Clamps the last window start so i + 7 stays readable; for example, start 100, length 50
        // and buffer end 130 give min(142, 122) = 122.
        searchEnd = Math.min(searchEnd, bufferEnd - 8);

        // The bound is inclusive, so a magic ending exactly at the buffer end is still found.
        for (int i = startIndex; i <= searchEnd; i++) {
            boolean found = true;
            // 逐字节比较密钥
            for (int j = 0; j < 8; j++) {
                if ((buffer.getByte(i + j) & 0xff) != (magic[j] & 0xff)) {
                    found = false;
                    break;
                }
            }
            if (found) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 从 ByteBuf 读取消息头
     * - 不足12字节则返回 null
     * - 支持粘包：body 解析完后，在后续最多 4096 字节中定位下一个 magic 的位置
     * - 若未找到下一个 MAGIC，则读索引停在 body 之后
     */
    public static MessageProtocolHeader readFrom(ByteBuf buf, byte[] magic) {
        // Fewer than 12 bytes cannot hold a header, so the reader index is left untouched.
        if (buf.readableBytes() < 12) {
            return null;
        }

        // 在整个操作期间标记读索引
        buf.markReaderIndex();

        try {
            // 检查当前位置是否是有效的协议头
            int initialReaderIndex = buf.readerIndex();
            // Fast path: when the frame starts at the reader index, no scan is needed.
            boolean startsWithMagic = startsWithMagic(buf, initialReaderIndex, magic);
            String tag = StringDecoder._se_v1("").intern();

            if (!startsWithMagic) {
                // 搜索魔数位置
                int maxSearchLength = Math.min(buf.readableBytes(), MAX_MAGIC_CHECK_LENGTH);
                // Scans at most 4096 bytes from the reader index; any bytes before a match are
                // skipped.
                int magicPosition = indexOfMagic(buf, initialReaderIndex, maxSearchLength, magic);

                if (magicPosition >= 0) {
                    // 找到新的魔数位置，移动到该位置并重新标记
                    buf.readerIndex(magicPosition);
                    // Re-marking makes later resets return to the found magic rather than to the
                    // discarded bytes before it.
                    buf.markReaderIndex();
                } else {
                    // 未找到有效协议头，返回null
                    SentryLogcatAdapter.d(tag, StringDecoder._se_v1("").intern());
                    // With no magic in range, nothing is consumed, so the next call scans the same
                    // bytes again.
                    buf.resetReaderIndex();
                    return null;
                }
            }

            // 此时 buf 的读索引位于一个看似有效的 magic
            byte[] magicBytes = new byte[8];
            buf.readBytes(magicBytes);

            // On a mismatch, the reader returns to the mark, which is the start of the candidate
            // magic.
            if (!Arrays.equals(magicBytes, magic)) {
                buf.resetReaderIndex();
                return null;
            }
            Log.d(tag, StringDecoder._se_v1("").intern() + bytesToHex(magicBytes));

            // 读取 body 长度
            if (buf.readableBytes() < 4) {
                // Not enough bytes for the length field yet; resetting lets a later call retry
                // once more data arrives.
                buf.resetReaderIndex();
                return null;
            }

            // readInt reads 4 bytes in big-endian order, matching writeInt in writeTo.
            int bodyLength = buf.readInt();
            // 验证长度是否有效
            if (bodyLength <= 0) {
                // A zero or negative length leaves the reader, and the new mark, just after the
                // 12-byte header, so this header is not parsed again.
                SentryLogcatAdapter.d(tag, StringDecoder._se_v1("").intern() + bodyLength);
                // 跳过这个无效帧头（标记停在其后），避免下次又从同一帧开始解析
                buf.markReaderIndex();
                return null;
            }

            Log.d(tag, StringDecoder._se_v1("").intern() + bodyLength);

            // 检查是否有足够数据读取消息体
            if (buf.readableBytes() < bodyLength) {
                SentryLogcatAdapter.d(tag, StringDecoder._se_v1("").intern());
                // An incomplete body resets to the magic; for example, a length of 200 with 150
                // bytes left waits for more data.
                buf.resetReaderIndex();
                return null;
            }

            // 读取消息体
            byte[] messageBody = new byte[bodyLength];
            buf.readBytes(messageBody);

            // 保存当前读取位置
            int bodyIndex = buf.readerIndex();
            // Limits the search for the next frame to 4096 bytes after the body.
            int remaining = Math.min(buf.readableBytes(), MAX_MAGIC_CHECK_LENGTH);


            // 处理没有额外数据的情况
            if (remaining == 0) {
                Log.d(tag, StringDecoder._se_v1("").intern());
                // The body ended exactly at the buffer end, so there is no tail to skip.
                return MessageProtocolHeader.builder()
                        .magic(magicBytes)
                        .bodyLength(bodyLength)
                        .messageBody(messageBody)
                        .scrambleData(new byte[0])
                        .build();
            }

            // 查找消息体后的魔数位置
            int nextMagicPos = indexOfMagic(buf, bodyIndex, remaining, magic);

            // Jumping to the next magic discards the scramble tail between frames.
            if (nextMagicPos >= 0) {
                Log.d(tag, StringDecoder._se_v1("")
                        .intern());
                // 找到下一条消息的魔数位置，将读取位置设置到该位置
                buf.readerIndex(nextMagicPos);
            } else {
                // With no next magic in range, the reader stays right after the body, and the next
                // call scans past the tail.
                Log.d(tag, StringDecoder._se_v1("")
                        .intern());
            }

            // 构建并返回协议头
            return MessageProtocolHeader.builder()
                    .magic(magicBytes)
                    .bodyLength(bodyLength)
                    .messageBody(messageBody)
                    .scrambleData(new byte[0])
                    .build();
        } catch (Exception e) {
            // 发生异常时重置读指针
            buf.resetReaderIndex();
            // The reader index is restored to the mark before the exception propagates.
            throw e;
        }
    }

    /**
     * 检查指定位置是否以密钥Magic开头
     *
     * @param buffer     缓冲区
     * @param index      检查位置
     * @param magic      密钥Magic值
     * @return 是否以密钥Magic开头
     */
    private static boolean startsWithMagic(ByteBuf buffer, int index, byte[] magic) {
        // Requires 8 readable bytes counted from the reader index, not from the index being
        // checked.
        if (buffer.readableBytes() < 8 || magic == null || magic.length != 8) {
            return false;
        }

        // 确保索引位置有足够的可读字节
        int bufferEnd = buffer.readerIndex() + buffer.readableBytes();
        // Also rejects an index whose 8-byte window would run past the readable end.
        if (index + 8 > bufferEnd) {
            return false;
        }

        // 逐字节比较密钥
        for (int i = 0; i < 8; i++) {
            if ((buffer.getByte(index + i) & 0xff) != (magic[i] & 0xff)) {
                return false;
            }
        }
        return true;
    }

    public int getBodyLength() {
        return bodyLength;
    }

    public byte[] getMagic() {
        return magic;
    }

    public byte[] getMessageBody() {
        return messageBody;
    }

    public int getMessageBodyLength() {
        // Reports 0 instead of failing when no body is set.
        return messageBody != null ? messageBody.length : 0;
    }

    public byte[] getScrambleData() {
        return scrambleData;
    }

    public int getScrambleDataLength() {
        return scrambleData != null ? scrambleData.length : 0;
    }

    @Override
    public String toString() {
        // Shows the body length and the scramble length, not the bytes themselves.
        return String.format(StringDecoder._se_v1("").intern(), bodyLength, getScrambleDataLength());
    }

    /**
     * 将消息头写入 ByteBuf
     * 十二个字节 1-8 字节是magic
     * 9-12 是body-data的长度
     * <p>
     * 后面就是body-data数据,然后就是scrambleData
     * @param buf 目标缓冲区
     */
    public void writeTo(ByteBuf buf) {
        // Writes the magic as given, so its length decides the header size; readFrom expects 8.
        buf.writeBytes(magic);
        buf.writeInt(bodyLength);
        // 写入消息体
        if (messageBody != null) {
            buf.writeBytes(messageBody);
        }

        // 写入扰动数据
        if (scrambleData != null && scrambleData.length > 0) {
            // An empty tail, as in headers built by readFrom, writes nothing.
            buf.writeBytes(scrambleData);
        }
        // The logged total uses the 12-byte header size, which matches the bytes written only when
        // magic is 8 bytes.
        String log = StringDecoder._se_v1("")
                .intern() + (12 + bodyLength + (scrambleData != null ? scrambleData.length : 0)) + StringDecoder._se_v1("")
                .intern() + magic.length + StringDecoder._se_v1("").intern() + bytesToHex(magic) + StringDecoder._se_v1("").intern() + bodyLength + StringDecoder._se_v1("")
                .intern() + (scrambleData != null ? scrambleData.length : 0);
        Log.d(StringDecoder._se_v1("").intern(), log);
    }

}
