/*
 * A Netty inbound handler that captures one aggregated HTTP response as a CustomHttpResponse, or
 * the failure that stopped it, and signals completion through a shared CountDownLatch. The waiting
 * thread, as in NettyHttpClient.sendGetRequest, blocks on the latch and then reads getError and
 * getResponse. Each path that ends the exchange counts the latch down: a read, an exception, or
 * the channel going inactive before a response was processed. The shared cancelled flag makes a
 * read discard its message.
 */
package com.dradario.network.netty;

import apkmanager.stringen.v1.StringDecoder;

import com.drasano.Logger;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.util.CharsetUtil;
import io.netty.util.ReferenceCountUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpResponseHandler extends SimpleChannelInboundHandler<FullHttpResponse> {
    private final AtomicBoolean cancelled;
    private final CountDownLatch latch;
    /**
     * These fields are written on the event loop thread and read by the waiting thread. Visibility
     * comes from the latch, because actions before countDown happen-before a successful await
     * returns.
     */
    private Throwable error;
    private CustomHttpResponse response;
    private boolean responseProcessed = false;

    public HttpResponseHandler(CountDownLatch latch, AtomicBoolean cancelled) {
        // 消息由 channelRead0 自行释放，关闭基类的自动释放以免重复释放
        super(false);
        this.latch = latch;
        this.cancelled = cancelled;
    }

    private void releaseSafely(FullHttpResponse response) {
        try {
            if (response.refCnt() > 0) {
                ReferenceCountUtil.safeRelease(response);
            }
        } catch (Exception ex) {
            Logger.i(StringDecoder._se_v1("").intern() + ex);
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        // A close before any response is processed counts as an error, so the waiter does not sit
        // until its timeout. After a normal read, responseProcessed keeps the close caused by
        // ctx.close from overwriting the result.
        if (this.latch.getCount() > 0 && !this.responseProcessed) {
            this.error = new RuntimeException(StringDecoder._se_v1("").intern());
            this.latch.countDown();
        }
    }

    @Override
    public void channelRead0(ChannelHandlerContext ctx, FullHttpResponse msg) {
        if (this.cancelled.get()) {
            releaseSafely(msg);
            return;
        }
        try {
            int statusCode = msg.status().code();
            String statusMessage = msg.status().reasonPhrase();

            ByteBuf content = msg.content();
            String body = null;
            if (content != null && content.isReadable()) {
                // getBytes copies the readable bytes without moving the reader index, and the copy
                // is made before the message is released in finally.
                byte[] contentBytes = new byte[content.readableBytes()];
                content.getBytes(content.readerIndex(), contentBytes);
                body = new String(contentBytes, CharsetUtil.UTF_8);
            }

            this.response = new CustomHttpResponse(statusCode, statusMessage, body);
            this.responseProcessed = true;
        } catch (Exception ex) {
            this.error = ex;
        } finally {
            releaseSafely(msg);
            // The connection is closed after one response, so each handler instance serves exactly
            // one request.
            ctx.close();
            if (this.latch.getCount() > 0) {
                this.latch.countDown();
            }
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        this.error = cause;
        if (this.latch.getCount() > 0) {
            this.latch.countDown();
        }
        ctx.close();
    }

    public Throwable getError() {
        return this.error;
    }

    public CustomHttpResponse getResponse() {
        return this.response;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public void setResponse(CustomHttpResponse response) {
        this.response = response;
    }
}
