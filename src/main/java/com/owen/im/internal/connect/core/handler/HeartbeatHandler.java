/*
 * Responds to Netty idle-state events for the connection. On writer idle it queues a lazily
 * created HeartbeatTask on the client's work executor; when dynamic heartbeat is enabled, it also
 * asks the client to add its heartbeat handler 100 ms later. On reader idle it asks the client to
 * reconnect. The task wraps the client's ping in an IMMessage and sends it only while the channel
 * is active.
 */
package com.owen.im.internal.connect.core.handler;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.core.client.ImClient;
import com.owen.im.internal.connect.core.factory.ExecutorServiceFactory;
import com.owen.im.logger.SDKLogger;
import com.owen.im.proto.message.IMMessage;
import com.owen.im.proto.message.IMPingMessage;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * 心跳Handler：写空闲时发送心跳，读空闲时重连
 */
public class HeartbeatHandler extends ChannelInboundHandlerAdapter {

    private ImClient imsClient;

    /**
     * Created on the first writer-idle event and reused afterwards, so it keeps the context from
     * that first event.
     */
    private HeartbeatTask heartbeatTask;

    public HeartbeatHandler(ImClient imsClient) {
        this.imsClient = imsClient;
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // The event is passed on first, so later handlers see every idle event whatever happens
        // below.
        super.userEventTriggered(ctx, evt);
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            IdleState state = event.state();
            switch (state) {
                case WRITER_IDLE:
                    if (null == heartbeatTask) {
                        heartbeatTask = new HeartbeatTask(ctx);
                    }
                    ExecutorServiceFactory serviceFactory = imsClient.getExecutor();
                    // Without an executor nothing is sent and the dynamic-heartbeat step is
                    // skipped as well.
                    if (serviceFactory == null) {
                        SDKLogger.i(StringDecoder._se_v1("").intern());
                        return;
                    }
                    serviceFactory.execWorkTask(heartbeatTask);
                    // 判断是否启用了动态心跳
                    if (isDynamicHeartbeatEnabled()) {
                        SDKLogger.d(StringDecoder._se_v1("").intern());
                        // 延迟100ms后添加心跳处理器
                        serviceFactory.execWorkTask(() -> {
                            try {
                                Thread.sleep(100);
                                imsClient.addHeartbeatHandler();
                            } catch (InterruptedException e) {
                                SDKLogger.e(StringDecoder._se_v1("").intern() + e.getMessage());
                            }
                        });
                    }
                    break;
                case READER_IDLE:
                    // 当客户端读空闲（服务器长时间未推送/响应），主动重连
                    SDKLogger.i(StringDecoder._se_v1("").intern());
                    // Reader idle means nothing has arrived from the server for the configured
                    // period, so the connection is rebuilt rather than pinged.
                    imsClient.reConnect(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 检查是否启用了动态心跳
     */
    private boolean isDynamicHeartbeatEnabled() {
        // Any exception while reading the config, including a null config, counts as disabled.
        try {
            return imsClient.getConfig().isDynamicHeartbeatEnabled();
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e.getMessage());
            return false;
        }
    }

    public class HeartbeatTask implements Runnable {

        private ChannelHandlerContext ctx;

        public HeartbeatTask(ChannelHandlerContext ctx) {
            this.ctx = ctx;
        }

        @Override
        public void run() {
            // Nothing is sent on an inactive channel or when the client supplies no ping message.
            if (ctx.channel().isActive()) {
                IMPingMessage pingMessage = imsClient.getHeartbeatMessage();
                if (pingMessage == null) {
                    return;
                }
                IMMessage imMessage = IMMessage.newBuilder()
                        .setDataType(IMMessage.DataType.IMPingMessage)
                        .setPingMessage(pingMessage)
                        .build();
                // The logged interval is 0 when the client has no config.
                SDKLogger.d(StringDecoder._se_v1("").intern() + imMessage + StringDecoder._se_v1("").intern() + (null == imsClient.getConfig() ? 0 : imsClient.getConfig().getHeartbeatInterval()) + StringDecoder._se_v1("").intern());
                imsClient.sendMessage(imMessage, false);
            }
        }
    }
}
