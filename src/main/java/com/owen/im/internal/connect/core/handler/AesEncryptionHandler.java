/*
 * Netty codec placed between framed wire bytes and plaintext: inbound buffers are decrypted and
 * outbound buffers encrypted with MessageEncryptionService, using a per-channel key attribute.
 * Both directions act only when the key is present and the key-exchanged flag is TRUE; until then
 * each buffer passes through unchanged. Failures are logged and rethrown wrapped, with the
 * original exception kept as the cause.
 */
package com.owen.im.internal.connect.core.handler;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.encrypt.MessageEncryptionService;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageCodec;
import io.netty.util.AttributeKey;
import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;

/*
 * Description: AES 加密处理
 */
public class AesEncryptionHandler extends MessageToMessageCodec<ByteBuf, ByteBuf> {

    private static final String TAG = "";


    // 统一的AES密钥属性
    private static final AttributeKey<byte[]> CHANNEL_ATTR_AES_KEY = AttributeKey.valueOf(StringDecoder._se_v1("")
            .intern());

    /**
     * A null value counts as not exchanged, so the key attribute alone enables neither encryption
     * nor decryption.
     */
    private static final AttributeKey<Boolean> CHANNEL_ATTR_KEY_EXCHANGED = AttributeKey.valueOf(StringDecoder._se_v1("")
            .intern());



    @Override
    public void decode(ChannelHandlerContext ctx, ByteBuf msg, List<Object> out) throws Exception {
        // 获取当前通道的AES密钥和交换状态
        byte[] aesKey = ctx.channel().attr(CHANNEL_ATTR_AES_KEY).get();
        Boolean keyExchanged = ctx.channel().attr(CHANNEL_ATTR_KEY_EXCHANGED).get();
        String logTag = StringDecoder._se_v1("").intern();

        // Testing keyExchanged for null first avoids a NullPointerException when the Boolean is
        // unboxed for an attribute that was never set.
        if (aesKey != null && keyExchanged != null && keyExchanged) {
            SentryLogcatAdapter.d(logTag, StringDecoder._se_v1("").intern());
            try {
                ByteBuf decrypted = MessageEncryptionService.decryptToByteBuf(msg, aesKey);
                out.add(decrypted);
                SentryLogcatAdapter.d(logTag, StringDecoder._se_v1("").intern());
            } catch (Exception e) {
                SentryLogcatAdapter.d(logTag, StringDecoder._se_v1("").intern() + e.getMessage());
                // MessageToMessageCodec surfaces this wrapped exception to the pipeline as a
                // DecoderException.
                throw new Exception(StringDecoder._se_v1("").intern(), e);
            }
        } else {
            // MessageToMessageCodec releases msg once decode returns, so the pass-through adds it
            // with retain() to keep it alive for the next handler; without that the buffer would
            // be freed before use.
            SentryLogcatAdapter.d(logTag, StringDecoder._se_v1("").intern());
            // AES密钥尚未交换时直接传递原始数据
            out.add(msg.retain());
        }
    }

    @Override
    public void encode(ChannelHandlerContext ctx, ByteBuf msg, List<Object> out) throws Exception {
        // 获取当前通道的AES密钥和交换状态
        byte[] aesKey = ctx.channel().attr(CHANNEL_ATTR_AES_KEY).get();
        Boolean keyExchanged = ctx.channel().attr(CHANNEL_ATTR_KEY_EXCHANGED).get();
        String logTag = StringDecoder._se_v1("").intern();

        if (aesKey != null && keyExchanged != null && keyExchanged) {
            SentryLogcatAdapter.d(logTag, StringDecoder._se_v1("").intern());
            try {
                ByteBuf encrypted = MessageEncryptionService.encryptByteBuf(ctx,msg, aesKey);
                out.add(encrypted);
                SentryLogcatAdapter.d(logTag, StringDecoder._se_v1("").intern());
            } catch (Exception e) {
                SentryLogcatAdapter.d(logTag, StringDecoder._se_v1("").intern() + e.getMessage());
                // On the outbound side the codec surfaces this wrapped exception as an
                // EncoderException.
                throw new Exception(StringDecoder._se_v1("").intern(), e);
            }
        } else {
            // As in decode, retain() balances the release the codec performs after encode returns.
            SentryLogcatAdapter.d(logTag, StringDecoder._se_v1("").intern());
            // AES密钥尚未交换时直接传递原始明文
            out.add(msg.retain());
        }
    }
}
