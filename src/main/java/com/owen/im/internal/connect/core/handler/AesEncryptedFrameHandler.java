/*
 * Netty inbound decoder that cuts the accumulated byte stream into protocol frames and passes each
 * non-empty frame body on as its own ByteBuf. decode reads a 32-byte key from a channel attribute
 * and hands its first 8 bytes to MessageProtocolHeader.readFrom. It marks the reader index before
 * each frame, so an incomplete frame is rewound and stays buffered until more bytes arrive. A
 * failed frame is also rewound and its exception rethrown; exceptionCaught then closes the channel
 * for argument errors and propagates all others. isAesEncryptedMessage tests a body against a
 * three-segment length-prefixed layout, and its result only selects a log line.
 */
package com.owen.im.internal.connect.core.handler;

import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.encrypt.MessageProtocolHeader;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.DecoderException;
import io.netty.util.AttributeKey;
import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;

/**
 * AES加密消息帧处理器
 * 使用 MessageProtocolHeader 从字节流中解析消息帧，取出消息体传递给下一个处理器
 */
public class AesEncryptedFrameHandler extends ByteToMessageDecoder {

    // 长度字段大小（4字节）
    private static final int LENGTH_FIELD_SIZE = 4;

    // 最大加密数据长度限制（100MB）
    private static final int MAX_ENCRYPTED_DATA_LENGTH = 100 * 1024 * 1024;

    // 最大内容hmac长度限制（64字节）
    private static final int MAX_HMAC_LENGTH = 64;

    // 最大内容iv长度限制（32字节）
    private static final int MAX_IV_LENGTH = 32;

    // 统一的AES密钥属性
    private static final AttributeKey<byte[]> CHANNEL_ATTR_AES_KEY = AttributeKey.valueOf(StringDecoder._se_v1("")
            .intern());
    private final String TAG = StringDecoder._se_v1("")
            .intern();

    public AesEncryptedFrameHandler() {
        Log.i(TAG, StringDecoder._se_v1("")
                .intern());
    }

    /**
     * 检测是否为AES加密消息
     * 检查消息是否符合AES加密消息的格式特征
     * 
     * @param data 待检测的字节数组
     * @return true表示是AES加密消息，false表示不是
     */
    private boolean isAesEncryptedMessage(byte[] data) {
        // Layout is [len1][len1 bytes][len2][len2 bytes][len3][len3 bytes], each length a 4-byte
        // big-endian int, so 12 bytes is the minimum with all segments empty; e.g. len1=16,
        // len2=32, len3=48 needs exactly 4+16+4+32+4+48=108 bytes.
        if (data.length < 12) {
            return false; // 数据长度不足
        }
        
        try {
            int offset = 0;
            
            // 1. 读取第一个长度字段（4字节）
            if (offset + 4 > data.length) {
                return false;
            }
            
            // Masking with 0xFF stops sign extension: without it byte 0x80 would widen to
            // 0xFFFFFF80 and corrupt the upper bits of the length.
            int firstLength = ((data[offset++] & 0xFF) << 24) |
                             ((data[offset++] & 0xFF) << 16) |
                             ((data[offset++] & 0xFF) << 8) |
                             (data[offset++] & 0xFF);
            
            // 长度合理性检查
            if (firstLength < 0 || firstLength > 32) {
                // A length with its top bit set decodes as a negative int and is rejected here, as
                // is any value above 32.
                return false;
            }
            
            // 2. 跳过第一个数据段
            offset += firstLength;
            // Advancing offset skips the segment without reading it, and this check catches a
            // segment that would run past the end before the next length read.
            if (offset + 4 > data.length) {
                return false;
            }
            
            // 3. 读取第二个长度字段（4字节）
            int secondLength = ((data[offset++] & 0xFF) << 24) |
                              ((data[offset++] & 0xFF) << 16) |
                              ((data[offset++] & 0xFF) << 8) |
                              (data[offset++] & 0xFF);
            
            if (secondLength < 0 || secondLength > 64) {
                return false;
            }
            
            // 4. 跳过第二个数据段
            offset += secondLength;
            if (offset + 4 > data.length) {
                return false;
            }
            
            // 5. 读取第三个长度字段（4字节）
            int thirdLength = ((data[offset++] & 0xFF) << 24) |
                             ((data[offset++] & 0xFF) << 16) |
                             ((data[offset++] & 0xFF) << 8) |
                             (data[offset++] & 0xFF);
            
            // 第三个字段是加密数据的长度
            if (thirdLength < 0 || thirdLength > MAX_ENCRYPTED_DATA_LENGTH) { // 100MB限制
                return false;
            }
            
            // 6. 检查剩余数据长度是否匹配第三个字段
            int remainingLength = data.length - offset;
            // Equality, not at-least, is required: in the 108-byte example a 109-byte body leaves
            // 49 remaining bytes against len3=48 and is rejected.
            if (remainingLength != thirdLength) {
                return false;
            }
            
            return true; // 符合AES加密消息格式
            
        } catch (Exception e) {
            // 格式解析异常，判定为非AES消息
            Log.d(StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern() + e.getMessage());
            // Any parse exception becomes false instead of escaping, so the check can never abort
            // frame decoding in decode.
            return false;
        }
    }

    @Override
    public void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        // 获取当前通道的AES密钥
        byte[] aesKey = ctx.channel().attr(CHANNEL_ATTR_AES_KEY).get();
        // The log message is built before the key check, so even a channel that fails the check
        // leaves a record of how many bytes had arrived.
        String firstLogPrefix = StringDecoder._se_v1("").intern();
        int readableBytes = in.readableBytes();
        String channelIdLabel = StringDecoder._se_v1("").intern();
        String firstLogMessage = firstLogPrefix + readableBytes + channelIdLabel + ctx.channel().id();
        String logTag = StringDecoder._se_v1("").intern();
        Log.d(logTag, firstLogMessage);
        // The plain Exception thrown here is wrapped by ByteToMessageDecoder in a DecoderException
        // whose cause is not an IllegalArgumentException, so exceptionCaught propagates it rather
        // than closing the channel.
        if (aesKey == null || aesKey.length != 32) {
            Log.d(logTag, StringDecoder._se_v1("").intern() + ctx.channel().id());
            throw new Exception(StringDecoder._se_v1("").intern());
        }

        // The 32-byte length check above guarantees that copying 8 bytes cannot overrun the key.
        byte[] header = new byte[8];  // 取密钥前8字节用于解析消息头
        int messageCount = 0;
        System.arraycopy(aesKey, 0, header, 0, 8);

        // Each pass handles at most one frame; the loop ends when readFrom reports too little
        // data, when fewer than 12 bytes remain after a frame, or when an exception is rethrown.
        while (true) {
            // 在尝试读取MessageProtocolHeader之前，先标记读取位置
            in.markReaderIndex();
            try {
                Log.d(logTag, StringDecoder._se_v1("").intern() + in.readableBytes());
                // Whatever readFrom consumes is undone by resetReaderIndex both when it returns
                // null and when it throws.
                MessageProtocolHeader messageProtocolHeader = MessageProtocolHeader.readFrom(in, header);

                if (messageProtocolHeader == null) {
                    // 如果没有足够的数据重置读取位置并退出循环
                    in.resetReaderIndex();
                    break;
                }
                Log.d(logTag, StringDecoder._se_v1("").intern() + messageProtocolHeader);

                byte[] outByte = messageProtocolHeader.getMessageBody();

                // An empty body emits nothing and leaves messageCount unchanged; control returns
                // to the next header read without the 12-byte check further down.
                if (outByte == null || outByte.length == 0) {

                    Log.d(logTag, StringDecoder._se_v1("").intern());
                    // 消息体为空，继续读取下一帧
                    continue;
                }
                // 调试：检查解析结果
                boolean isAesMessage = isAesEncryptedMessage(outByte);
                String scrambleLabel = StringDecoder._se_v1("").intern();
                String bodySizeLabel = StringDecoder._se_v1("").intern();
                // Both branches log the same fields, and the body is forwarded whichever branch
                // runs.
                if (isAesMessage) {
                    Log.i(logTag, StringDecoder._se_v1("").intern() + messageProtocolHeader.getBodyLength()
                            + bodySizeLabel + outByte.length + scrambleLabel
                            + messageProtocolHeader.getScrambleDataLength() + channelIdLabel + ctx.channel().id());
                } else {
                    Log.i(logTag, StringDecoder._se_v1("").intern() + messageProtocolHeader.getBodyLength()
                            + bodySizeLabel + outByte.length + scrambleLabel
                            + messageProtocolHeader.getScrambleDataLength() + channelIdLabel + ctx.channel().id());
                }
                // 将消息体写入新的ByteBuf
                ByteBuf resultBuf = ctx.alloc().buffer(outByte.length);
                // The copy goes into a buffer from the channel's allocator; adding it to out hands
                // ownership to the next handler, which must release it.
                resultBuf.writeBytes(outByte);

                // 将ByteBuf添加到out，传递给下一个处理器
                out.add(resultBuf);
                messageCount++;
                // Leftover bytes stay in the decoder's cumulation buffer, and decode runs again
                // once more data arrives.
                if (in.readableBytes() < 12) {
                    break; // 数据不足，停止处理
                }
            } catch (Exception ex) {
                //出现异常，需要重置读取位置并向上传播异常
                SentryLogcatAdapter.d(logTag, StringDecoder._se_v1("").intern() + ctx.channel().id()
                        + StringDecoder._se_v1("").intern() + ex);
                // Rewinding to the mark before rethrowing leaves the half-read frame in the buffer
                // instead of discarding part of it.
                in.resetReaderIndex();
                throw ex;
            }
        }
        // The summary is logged only when at least one frame was emitted, and it reports how many
        // bytes are still buffered.
        if (messageCount > 0) {
            Log.d(logTag, StringDecoder._se_v1("").intern() + messageCount
                    + StringDecoder._se_v1("").intern() + in.readableBytes());
        }
    }
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        String causeLabel = StringDecoder._se_v1("").intern();
        // In the condition below && binds tighter than ||, so it matches either a bare
        // IllegalArgumentException or a DecoderException whose cause is one.
        String logTag = StringDecoder._se_v1("").intern();
        // IllegalArgumentException（含 decode 中抛出、被解码器包装的）视为不可恢复的错误
        if (cause instanceof IllegalArgumentException
                || cause instanceof DecoderException && cause.getCause() instanceof IllegalArgumentException) {
            SentryLogcatAdapter.d(logTag, StringDecoder._se_v1("").intern() + ctx.channel().id() + causeLabel + cause);
            // 关闭连接
            ctx.close();
        } else {
            // 其他异常正常传播
            SentryLogcatAdapter.d(logTag, StringDecoder._se_v1("").intern() + ctx.channel().id() + causeLabel + cause);
            // Every other cause, including the missing-key exception from decode, continues down
            // the pipeline.
            super.exceptionCaught(ctx, cause);
        }
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
        Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + ctx.channel().id());
        super.handlerAdded(ctx);
    }
}
