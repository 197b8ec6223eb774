/*
 * Runs an ECDH key agreement as soon as a connection becomes active and holds back all other
 * inbound traffic until it finishes. channelActive generates a key pair, and keyExchange writes
 * the public key packet and schedules a 25-second check. channelRead then treats the first inbound
 * ByteBuf as the server's key packet, derives an AES key and stores it with a done flag as channel
 * attributes for other handlers; after that, messages pass straight through. The failure paths
 * (key generation, packet write, wrong message type, empty server key, timeout) all end in
 * reConnect, and most also report to the network quality detector. The timeoutTask field is shared
 * by the scheduled check, reConnect and channelRead, which both cancel it.
 */
package com.owen.im.internal.connect.core.handler;

import apkmanager.stringen.v1.StringDecoder;

import com.dradario.network.IMServerListManager;
import com.dradario.network.quality.NetworkQualityDetector;
import com.drasano.Logger;
import com.owen.im.encrypt.ECDHKeyManager;
import com.owen.im.encrypt.KeyExchangeWrapper;
import com.owen.im.internal.connect.core.client.ImClient;
import com.owen.im.logger.SDKLogger;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.util.AttributeKey;
import io.sentry.android.core.SentryLogcatAdapter;

import java.security.KeyPair;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ECDHKeyExchangeHandler extends ChannelInboundHandlerAdapter {

    private static final String TAG = "";
    // 通道属性：存储AES密钥（用于后续数据加密）
    public static final AttributeKey<byte[]> CHANNEL_ATTR_AES_KEY = AttributeKey.valueOf(StringDecoder._se_v1("").intern());
    // 通道属性：密钥协商完成标识
    private static final AttributeKey<Boolean> CHANNEL_ATTR_KEY_EXCHANGED = AttributeKey.valueOf(StringDecoder._se_v1("").intern());
    // 协商超时时间：25000毫秒（25秒），超时未完成则触发重连+上报错误
    private static final long KEY_EXCHANGE_TIMEOUT_MS = 25000;

    /**
     * Set on each activation; its private half is needed in channelRead, so channelActive must run
     * before the server's reply is handled.
     */
    private volatile KeyPair keyPair;
    private ImClient imClient;
    // 协商超时定时任务
    private ScheduledFuture<?> timeoutTask;
    // 定时任务执行器（单线程，用于协商超时检测）
    private ScheduledExecutorService scheduler;

    /**
     * Each instance owns a single-thread scheduler used only for the timeout check, and keyPair
     * and timeoutTask live on the instance rather than on the channel.
     */
    public ECDHKeyExchangeHandler(ImClient imClient) {
        this.imClient = imClient;
        // 初始化定时任务执行器
        this.scheduler = Executors.newScheduledThreadPool(1);
    }

    /**
     * Wraps the local public key with KeyExchangeWrapper, writes it and arms the timeout;
     * exceptions from building or writing are reported and turned into a reconnect instead of
     * propagating to Netty.
     */
    private void keyExchange(ChannelHandlerContext ctx, byte[] publicBytes) {
        String msglog = StringDecoder._se_v1("").intern() + ctx.channel().id();
        String tag = StringDecoder._se_v1("").intern();
        SentryLogcatAdapter.d(tag, msglog);
        ByteBuf buf = null;
        try {
            buf = KeyExchangeWrapper.buildPacket(publicBytes);
            // 写出后由 netty 释放，先多保留一份引用给下面的 releaseBuf
            ctx.writeAndFlush(buf.retain());
            // With a new buffer at refCnt 1, retain raises it to 2, this call lowers it to 1, and
            // the write path releases the last reference.
            releaseBuf(buf);
            // 启动协商超时定时任务（超时则触发重连+上报）
            timeoutTask = scheduler.schedule(() -> {
                // 检查协商是否完成（未完成 → 触发重连）
                Boolean exchanged = ctx.channel().attr(CHANNEL_ATTR_KEY_EXCHANGED).get();
                // A null attribute means the flag was never set on this channel, which counts as
                // not exchanged.
                if (exchanged == null || !exchanged) {
                    SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    // 上报：密钥协商超时
                    reportKeyExchangeTimeout(KEY_EXCHANGE_TIMEOUT_MS);
                    // 触发重连
                    reConnect(ctx);
                }
            }, KEY_EXCHANGE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // 协商异常 → 上报+重连
            String errMsg = StringDecoder._se_v1("").intern() + e;
            SentryLogcatAdapter.d(tag, errMsg);
            // 上报：运行时异常
            reportKeyExchangeFailure(errMsg);
            // 触发重连
            reConnect(ctx);
        }
    }

    /**
     * 重连逻辑：关闭当前通道+触发ImClient重连
     */
    private void reConnect(ChannelHandlerContext ctx) {
        // 取消超时定时任务
        if (timeoutTask != null && !timeoutTask.isCancelled()) {
            // cancel(false) does not interrupt a running check, so calling reConnect from inside
            // the timeout task itself is harmless.
            timeoutTask.cancel(false);
        }
        // 关闭当前通道
        Channel channel = ctx.channel();
        if (channel != null) {
            channel.close();
            ctx.close();
        }
        // 触发重连
        SDKLogger.d(StringDecoder._se_v1("").intern());
        imClient.reConnect(false);
    }

    /**
     * 释放ByteBuf（仍有引用时）
     */
    private void releaseBuf(ByteBuf buf) {
        // The refCnt check avoids Netty's IllegalReferenceCountException when the buffer has
        // already been fully released.
        if (buf != null && buf.refCnt() > 0) {
            buf.release();
        }
    }
    /**
     * 上报密钥协商异常到网络质量检测器
     */
    private void reportKeyExchangeFailure(String reason) {
        final String tag = StringDecoder._se_v1("").intern();
        try {
            IMServerListManager serverListManager = IMServerListManager.getInstance();
            NetworkQualityDetector qualityDetector = serverListManager.getQualityDetector();
            // Reporting is best effort: a missing client or detector returns quietly and any
            // exception is only logged, so the reconnect that follows still runs.
            if (imClient == null || qualityDetector == null) {
                return;
            }
            // 上报密钥协商异常（归为运行时异常）
            qualityDetector.reportRuntimeException(
                    imClient.currentServer(), new Exception(StringDecoder._se_v1("").intern() + reason)
            );
            Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + reason);
        } catch (Exception e) {
            Logger.logWarnWithTag(tag, StringDecoder._se_v1("").intern() + e);
        }
    }

    /**
     * Same reporting path as reportKeyExchangeFailure, but the exception text carries the timeout
     * value (25000) followed by a suffix.
     */
    private void reportKeyExchangeTimeout(long timeoutMs) {
        final String tag = StringDecoder._se_v1("").intern();
        final String suffix = StringDecoder._se_v1("").intern();
        try {
            IMServerListManager serverListManager = IMServerListManager.getInstance();
            NetworkQualityDetector qualityDetector = serverListManager.getQualityDetector();
            if (imClient == null || qualityDetector == null) {
                return;
            }
            // 上报协商超时（归为运行时异常）
            qualityDetector.reportRuntimeException(
                    imClient.currentServer(),
                    new Exception(StringDecoder._se_v1("").intern() + timeoutMs + suffix)
            );
            Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + timeoutMs + suffix);
        } catch (Exception e) {
            Logger.logWarnWithTag(tag, StringDecoder._se_v1("").intern() + e);
        }
    }

    /**
     * super.channelActive runs after the exchange starts, so later handlers still see the active
     * event even when a reconnect was already triggered.
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        // TCP连接建立 → 启动ECDH协商
        keyPair = ECDHKeyManager.generateKeyPair();
        if (keyPair != null) {
            keyExchange(ctx, keyPair.getPublic().getEncoded());
        } else {
            // 客户端密钥生成失败 → 重连
            reConnect(ctx);
        }
        super.channelActive(ctx);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // 1. 检查是否已完成密钥协商（已完成则向后传递）
        Boolean exchanged = ctx.channel().attr(CHANNEL_ATTR_KEY_EXCHANGED).get();
        String log = StringDecoder._se_v1("").intern()+msg.getClass().getSimpleName() + StringDecoder._se_v1("").intern()+(exchanged!=null && exchanged) + StringDecoder._se_v1("").intern()+ctx.channel().id();
        String tag = StringDecoder._se_v1("").intern();
        SentryLogcatAdapter.d(tag,log);
        // After the exchange, every message goes to the next handler untouched; this handler stays
        // in the pipeline as a pass-through.
        if (exchanged != null && exchanged) {
            super.channelRead(ctx, msg);
            return;
        }

        // 前置校验：消息类型必须是ByteBuf（协商数据以ByteBuf传输）
        if (!(msg instanceof ByteBuf)) {
            String errMsg = StringDecoder._se_v1("").intern();
            SentryLogcatAdapter.d(tag, errMsg);
            reportKeyExchangeFailure(errMsg);  // 上报：类型异常
            reConnect(ctx);
            return;
        }
        ByteBuf respBuf = (ByteBuf) msg;

        // 2. 解析服务器响应的公钥（byte[]类型）
        byte[] serverPublicKeyBytes = KeyExchangeWrapper.parsePacket(respBuf);
        // An empty array from parsePacket stands for an unparsable or error response; the buffer
        // is released here because it is not forwarded.
        if (serverPublicKeyBytes.length <= 0) {
            // 解析失败/收到错误响应 → 上报+重连
            releaseBuf(respBuf);
            String errMsg = StringDecoder._se_v1("").intern();
            SentryLogcatAdapter.d(tag, errMsg);
            reportKeyExchangeFailure(errMsg);  // 上报：服务器响应异常
            reConnect(ctx);
            return;
        }
        SentryLogcatAdapter.d(tag, StringDecoder._se_v1("").intern());
        // 3. 计算ECDH共享密钥 → 派生AES密钥
        byte[] sharedSecret = ECDHKeyManager.computeSharedSecret(keyPair.getPrivate(), serverPublicKeyBytes);
        byte[] aesKey = ECDHKeyManager.deriveAESKey(sharedSecret);

        // 4. 存储AES密钥 + 改标记 + 取消超时任务
        ctx.channel().attr(CHANNEL_ATTR_AES_KEY).set(aesKey);
        ctx.channel().attr(CHANNEL_ATTR_KEY_EXCHANGED).set(true);
        // 取消超时定时任务（协商已完成）
        if (timeoutTask != null && !timeoutTask.isCancelled()) {
            // Cancelling here stops the scheduled check from reporting a timeout and reconnecting
            // after a successful exchange.
            timeoutTask.cancel(false);
        }
        // 修改加密状态
        imClient.setCryptEnd();
        SentryLogcatAdapter.d(tag, StringDecoder._se_v1("").intern());
        // 5. 释放ByteBuf
        releaseBuf(respBuf);
    }
}
