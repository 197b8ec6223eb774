/*
 * Checks whether a TCP connection to the host and port parsed from url can be opened within ten
 * seconds, as one task in a race. execute() builds its own Netty event loop group and bootstrap.
 * The connect listener and the pipeline handler report back through a one-count latch and a shared
 * error holder, while the calling thread waits on that latch. It then returns a result holding the
 * url, or throws the exception built by updateConnectError. The group and the connected channel
 * are kept in volatile fields so cancel() can close them, and execute() always shuts the group
 * down in its finally block.
 */
package com.dradario.network.race;

import apkmanager.stringen.v1.H9036c7ab;

import com.dradario.network.entity.RaceTcpResultEntity;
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
import java.util.concurrent.atomic.AtomicReference;

/**
 * <p>
 * TCP连接竞速任务
 * </p>
 * 支持动态取消（通过 {@link #cancel()} 立即关闭 Channel）。
 *
 * <p>
 * 连接成功后保存 {@link Channel} 实例，用于后续清理；
 *
 */
public class RaceTcpTask extends BaseRaceTask<RaceTcpResultEntity> {

    /**
     * Both fields are volatile so that a thread calling cancel() sees the group created in
     * execute() and the channel stored from the event loop thread.
     */
    public volatile EventLoopGroup eventLoopGroup;
    public volatile Channel channel;
    /**
     * Must be parseable by Utils.parseHostPort; it is also returned as the task's tag and copied
     * into the result.
     */
    public String url;

    @Override
    public RaceTcpResultEntity execute() {
        String errorSeparator = H9036c7ab._se_v1("").intern();
        String errorTag = H9036c7ab._se_v1("").intern();
        // Whichever comes first of connect failure, channel activation or a pipeline exception
        // counts the latch down; later countdowns do nothing, while error keeps the last cause
        // set.
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<Throwable> error = new AtomicReference<>();
        Future<?> future = null;

        try {
            Utils.HostPortInfo hostPort;
            try {
                hostPort = Utils.parseHostPort(url);
            } catch (IllegalArgumentException e) {
                // A parse failure becomes the task's connect error before any event loop group is
                // created for this url.
                throw updateConnectError(errorTag, H9036c7ab._se_v1("").intern() + e + H9036c7ab._se_v1("").intern() + url);
            }
            final String host = hostPort.getHost();
            int port = hostPort.getPort();
            eventLoopGroup = new NioEventLoopGroup();

            Bootstrap bootstrap = new Bootstrap();
            // The 10000 ms connect timeout matches the 10-second latch wait, so a slow connect
            // normally fails through the listener rather than the latch timeout.
            bootstrap.group(eventLoopGroup)
                    .channel(NioSocketChannel.class)
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        public void initChannel(SocketChannel ch) {
                            // A read timeout is delivered to exceptionCaught below and recorded as
                            // the error.
                            ch.pipeline().addLast(new ReadTimeoutHandler(10, TimeUnit.SECONDS));
                            ch.pipeline().addLast(new SimpleChannelInboundHandler<Object>() {
                                @Override
                                public void channelRead0(ChannelHandlerContext ctx, Object msg) {
                                }

                                @Override
                                public void channelActive(ChannelHandlerContext ctx) {
                                    // 赋值给外部类变量
                                    RaceTcpTask.assignChannel(RaceTcpTask.this, ctx.channel());
                                    // Activation alone proves reachability, so the channel is
                                    // recorded for cancel() and closed at once; releasing the
                                    // latch with error still unset marks success.
                                    ctx.close();
                                    latch.countDown();
                                    ctx.close();
                                }

                                @Override
                                public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
                                    // A pipeline error counts as failure only if it is set before
                                    // execute() reads error after the wait.
                                    error.set(cause);
                                    latch.countDown();
                                }
                            });
                        }
                    });

            // 连接失败（拒绝、超时）不会触发 exceptionCaught，需在连接结果上记录错误
            future = bootstrap.connect(host, port).addListener(f -> {
                if (!f.isSuccess()) {
                    error.set(f.cause());
                    latch.countDown();
                }
            });
            // If nothing signals within 10 seconds, the pending connect is cancelled and the task
            // fails with a timeout message.
            if (!latch.await(10, TimeUnit.SECONDS)) {
                future.cancel(false);
                throw updateConnectError(errorTag, H9036c7ab._se_v1("").intern() + url);
            }
            // Checked after the wait because a failed connect also releases the latch, so release
            // alone does not mean success.
            if (error.get() != null) {
                throw updateConnectError(errorTag, H9036c7ab._se_v1("").intern() + url + errorSeparator + error.get());
            }
            Logger.logInfoWithTag(TAG, H9036c7ab._se_v1("").intern() + url);

            RaceTcpResultEntity result = new RaceTcpResultEntity();
            result.setUrl(url);
            return result;
        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared by await and cancels any pending connect; this
            // path passes false as the extra argument to updateConnectError, unlike the others.
            Thread.currentThread().interrupt();
            if (future != null) future.cancel(false);
            throw updateConnectError(errorTag, H9036c7ab._se_v1("").intern() + url + errorSeparator + e, false);
        } catch (Exception e) {
            throw updateConnectError(errorTag, H9036c7ab._se_v1("").intern() + url + errorSeparator + e);
        } finally {
            // Runs on success and on every failure, so each execute() starts shutting down its NIO
            // threads.
            closeEventLoopGroup();
        }
    }

    /**
     * Used by the channelActive callback to store the connected channel on the outer task; returns
     * the same channel.
     */
    public static Channel assignChannel(RaceTcpTask task, Channel ch) {
        task.channel = ch;
        return ch;
    }

    /**
     * 关闭NIO线程池
     */
    private void closeEventLoopGroup() {
        if (eventLoopGroup != null && !eventLoopGroup.isShutdown()) {
            // No quiet period and at most 100 ms before shutdown completes; the isShutdown guard
            // keeps a later call from cancel() or execute() from repeating it.
            eventLoopGroup.shutdownGracefully(0, 100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 关闭已建立的连接并释放NIO线程池
     */
    @Override
    public void cancel() {
        // Only a still-active channel is closed; because channelActive closes it at once, this
        // matters mostly when cancel() runs during connection setup.
        if (channel != null && channel.isActive()) {
            channel.close();
        }
        closeEventLoopGroup();
    }

    @Override
    public List getFailureList() {
        // 构造时未给错误实体（connectError 为 null），没有失败列表
        return connectError != null ? connectError.getTcpFailure() : null;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getTag() {
        return url;
    }

    /**
     * Starts with priority 0 and a null error entity; url must be set before execute() runs.
     */
    protected RaceTcpTask() {
        super(0, null);
    }
}
