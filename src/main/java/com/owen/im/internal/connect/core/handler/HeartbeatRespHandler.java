/*
 * Consumes pong replies by removing their message id from the client's ping tracking, and passes
 * every other message that has a data type down the pipeline.
 */
package com.owen.im.internal.connect.core.handler;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.core.client.ImClient;
import com.owen.im.logger.SDKLogger;
import com.owen.im.proto.message.IMMessage;
import com.owen.im.proto.message.IMPongMessage;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

/**
 * 心跳响应处理 handler
 */
public class HeartbeatRespHandler extends ChannelInboundHandlerAdapter {

    private ImClient imsClient;

    public HeartbeatRespHandler(ImClient imsClient) {
        this.imsClient = imsClient;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // The cast requires an earlier handler to have decoded input into IMMessage; any other
        // type throws ClassCastException here.
        IMMessage message = (IMMessage) msg;
        // Null messages and messages with a null data type are dropped without being forwarded.
        if (null != message) {
            if (message.getDataType()!=null){
                if (message.getDataType() == IMMessage.DataType.IMPongMessage) {
                    SDKLogger.d(StringDecoder._se_v1("").intern() + message);
                    IMPongMessage pong = message.getPongMessage();
                    SDKLogger.d(StringDecoder._se_v1("").intern() + message);
                    // The pong's msgId is dropped from the ping manager held by the send-timeout
                    // manager; pongs stop here and are not forwarded.
                    imsClient.getSendTimeoutManager().getMsgSendFailPingManager().remove(pong.getMsgId());
                } else {
                    ctx.fireChannelRead(msg);
                }
            }
        }
    }
}
