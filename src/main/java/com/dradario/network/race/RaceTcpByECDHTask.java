/*
 * Checks whether a TCP endpoint parsed from url can be reached and can complete a key exchange,
 * using Netty. execute builds one NioEventLoopGroup, connects, and blocks on a CountDownLatch that
 * the pipeline handlers release. The handlers share the latch, handshakeSuccess and errorRef with
 * the waiting thread; after the wait, execute reads them in that order to decide between success
 * and a connect error. cancel may run from another thread at any time: it closes the recorded
 * channel and shuts down the group, and execute's finally block shuts the group down again in
 * every case.
 */
package com.dradario.network.race;

import apkmanager.stringen.v1.H9036c7ab;

import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.RaceTcpResultEntity;
import com.dradario.network.netty.SimplifiedKeyExchangeHandler;
import com.dradario.network.race.base.BaseRaceTask;
import com.dradario.network.util.Utils;
import com.drasano.Logger;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.ReadTimeoutHandler;
import io.netty.util.concurrent.Future;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * key交换方式的TCP竞速检测任务，使用单一EventLoopGroup管理，支持取消
 */
public class RaceTcpByECDHTask extends BaseRaceTask<RaceTcpResultEntity> {

    /**
     * priority and connectErrorEntity go to the base task; execute dials the host and port parsed
     * from url, not the host field.
     */
    public RaceTcpByECDHTask(String host, String url, int priority, ConnectErrorEntity connectErrorEntity) {
        super(priority, connectErrorEntity);
        this.host = host;
        this.url = url;
    }

    public final String host;
    public final String url;

    /**
     * Volatile because execute creates it on the calling thread while cancel reads it from another
     * thread; each execute call replaces it with a new group.
     */
    public volatile EventLoopGroup eventLoopGroup;
    /**
     * Written on the event loop thread when the connection becomes active, and read by cancel so
     * that an open connection can be closed.
     */
    public volatile Channel channel;

    /**
     * If cancel runs before execute has created the group, both fields are still null and nothing
     * happens.
     */
    @Override
    public void cancel() {
        if (channel != null && channel.isActive()) {
            channel.close();
        }
        shutdownEventLoop();
    }

    @Override
    public RaceTcpResultEntity execute() {
        final RaceTcpResultEntity raceTcpResultEntity;
        // Both values are fixed texts; errorType is the first argument of every updateConnectError
        // call in this method.
        final String separator = H9036c7ab._se_v1("").intern();
        final String errorType = H9036c7ab._se_v1("").intern();
        
        // 用于等待异步操作完成
        final AtomicReference<Throwable> errorRef = new AtomicReference<Throwable>();
        new CountDownLatch(1);
        // Released once, either by the key exchange handler it is passed to or by exceptionCaught;
        // the calling thread waits on it for at most 10000 ms.
        final CountDownLatch latch = new CountDownLatch(1);
        // Passed to the key exchange handler along with latch and errorRef; this method only reads
        // its value after the latch has been released.
        final AtomicBoolean handshakeSuccess = new AtomicBoolean(
                false);

        try {
            Future future = null;

            try {
                // 解析 URL，提取主机和端口
                final String hostName;
                final int port;
                final Utils.HostPortInfo hostPortInfo;
                try {
                    // A malformed url is turned into a connect error that carries both the
                    // exception and the url.
                    hostPortInfo = Utils.parseHostPort(url);
                } catch (IllegalArgumentException e) {
                    throw updateConnectError(
                            errorType,
                            H9036c7ab._se_v1("").intern() + e +
                                    H9036c7ab._se_v1("").intern() +
                                    url);
                }
                hostName = hostPortInfo.getHost();
                port = hostPortInfo.getPort();

                // 创建单一的EventLoopGroup，由cancel和finally中的shutdownEventLoop关闭
                eventLoopGroup = new NioEventLoopGroup();

                // Every stage has the same 10 second bound: the connect timeout, the read timeout,
                // the handshake timeout and the outer latch wait.
                Bootstrap b = new Bootstrap();
                b.group(eventLoopGroup)
                        .channel(NioSocketChannel.class)
                        .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000)
                        .handler(new ChannelInitializer<SocketChannel>() {
                            @Override
                            public void initChannel(SocketChannel ch) {
                                // 添加读取超时处理器
                                ch.pipeline().addLast(new ReadTimeoutHandler(
                                        10L,
                                        TimeUnit.SECONDS));

                                // 使用统一的单次快速握手处理器
                                SimplifiedKeyExchangeHandler.addToPipeline(
                                        ch.pipeline(),
                                        latch,
                                        handshakeSuccess,
                                        errorRef,
                                        10000L);

                                // 添加成功连接处理器
                                ch.pipeline().addLast(new SimpleChannelInboundHandler<Object>() {
                                    @Override
                                    public void channelActive(ChannelHandlerContext ctx) {
                                        // 连接激活时记录通道
                                        RaceTcpByECDHTask.this.channel = ctx.channel();
                                        String logTag = TAG;
                                        Logger.logInfoWithTag(logTag,
                                                H9036c7ab._se_v1("").intern() +
                                                        RaceTcpByECDHTask.this.url);
                                    }

                                    // Left empty on purpose; SimpleChannelInboundHandler releases
                                    // each message that reaches it, so inbound data is discarded
                                    // after the handshake.
                                    @Override
                                    public void channelRead0(ChannelHandlerContext ctx, Object msg) {

                                    }

                                    @Override
                                    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
                                        // 记录错误并结束等待
                                        String errorTag = TAG;
                                        Logger.logWarnWithTag(errorTag,
                                                H9036c7ab._se_v1("").intern() + cause);
                                        // The cause is stored before countDown, so the waiting
                                        // thread sees it as soon as await returns.
                                        errorRef.set(cause);
                                        latch.countDown();
                                    }
                                });
                            }
                        });

                // 发起连接
                future = b.connect(hostName, port);

                // 等待连接结果，超时则取消连接
                if (!latch.await(10000L, TimeUnit.MILLISECONDS)) {
                    // 统一处理超时，取消连接
                    future.cancel(false);
                    // Reached when nothing released the latch within 10000 ms; the pending connect
                    // was cancelled just above with mayInterruptIfRunning set to false.
                    throw updateConnectError(
                            errorType,
                            H9036c7ab._se_v1("").intern() + url +
                                    H9036c7ab._se_v1("").intern() +
                                    "" +
                                    H9036c7ab._se_v1("").intern());
                }

                // 检查是否有错误
                if (errorRef.get() != null) {
                    // A recorded error takes precedence over the handshake flag, so the reported
                    // message names the actual cause.
                    throw updateConnectError(
                            errorType,
                            H9036c7ab._se_v1("").intern() + url +
                                    separator +
                                    errorRef.get());
                }

                // 检查握手是否成功
                if (!handshakeSuccess.get()) {
                    // The latch was released without an error, but the handshake did not set the
                    // success flag.
                    throw updateConnectError(
                            errorType,
                            H9036c7ab._se_v1("").intern() + url);
                }

                String logTag = this.TAG;
                Logger.logInfoWithTag(logTag,
                        H9036c7ab._se_v1("").intern() + url);

                // On success the result records only the url.
                raceTcpResultEntity = new RaceTcpResultEntity();
                raceTcpResultEntity.setUrl(url);
            } catch (InterruptedException e) {
                // 恢复中断状态
                Thread.currentThread().interrupt();

                // 取消连接
                if (future != null) {
                    // The interrupt flag is restored before this point so that callers can still
                    // see it, and the pending connect is abandoned.
                    future.cancel(false);
                }
                throw updateConnectError(
                        errorType,
                        H9036c7ab._se_v1("").intern() + url +
                                separator +
                                e,
                        false);
            } catch (Exception e) {
                throw updateConnectError(
                        errorType,
                        H9036c7ab._se_v1("").intern() + url +
                                separator +
                                e);
            }
        } finally {
            // 统一关闭EventLoopGroup
            shutdownEventLoop();
        }

        // Only the success path reaches this return; every failure leaves the method by a thrown
        // connect error.
        return raceTcpResultEntity;
    }

    /**
     * 关闭EventLoopGroup，不单独关闭Channel
     */
    public final void shutdownEventLoop() {
        // The future returned by shutdownGracefully is ignored, so the caller does not wait for
        // the event loop threads to stop.
        if (eventLoopGroup != null && !eventLoopGroup.isShutdown()) {
            // quietPeriod=0, timeout=100ms
            eventLoopGroup.shutdownGracefully(0, 100, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getTag() {
        // The url serves as this task's identifying tag.
        return url;
    }

    @Override
    public List getFailureList() {
        // Failures are reported through the TCP failure list of the connect error entity held by
        // the base task.
        return connectError.getTcpFailure();
    }
}
