/*
 * Builds the pipeline of each new channel in a fixed order: ECDH key exchange, AES framing and AES
 * encryption, then protobuf varint framing with IMMessage decoding and encoding, then the
 * login-ack, heartbeat and read handlers. Each handler is registered under its simple class name,
 * and those that take a client share the same ImClient.
 */
package com.owen.im.internal.connect.core.handler;

import com.owen.im.internal.connect.core.client.ImClient;
import com.owen.im.proto.message.IMMessage;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;

public class TCPChannelInitializerHandler extends ChannelInitializer<Channel> {

    private ImClient imsClient;

    public TCPChannelInitializerHandler(ImClient imsClient) {
        this.imsClient = imsClient;
    }

    @Override
    public void initChannel(Channel ch) throws Exception {
        // Netty runs inbound handlers first to last and outbound handlers last to first, so
        // received bytes reach the protobuf decoder only after the handlers added before it.
        ChannelPipeline pipeline = ch.pipeline();

        // ECDH 握手处理器
        pipeline.addLast(ECDHKeyExchangeHandler.class.getSimpleName(), new ECDHKeyExchangeHandler(imsClient));

        // AES 消息帧处理器
        pipeline.addLast(AesEncryptedFrameHandler.class.getSimpleName(), new AesEncryptedFrameHandler());

        // AES 加解密处理器
        pipeline.addLast(AesEncryptionHandler.class.getSimpleName(), new AesEncryptionHandler());

        // The frame decoder cuts the byte stream at each varint32 length prefix so that
        // ProtobufDecoder parses whole IMMessage frames; on writes, ProtobufEncoder serializes and
        // the prepender adds that prefix.
        pipeline.addLast(ProtobufVarint32FrameDecoder.class.getSimpleName(), new ProtobufVarint32FrameDecoder());
        pipeline.addLast(ProtobufDecoder.class.getSimpleName(), new ProtobufDecoder(IMMessage
                .getDefaultInstance()));
        pipeline.addLast(ProtobufVarint32LengthFieldPrepender.class.getSimpleName(), new ProtobufVarint32LengthFieldPrepender());
        pipeline.addLast(ProtobufEncoder.class.getSimpleName(), new ProtobufEncoder());
        // Placed before the heartbeat and read handlers so that auth acks are consumed here and
        // all other messages are forwarded to them.
        pipeline.addLast(LoginAuthRespHandler.class.getSimpleName(), new LoginAuthRespHandler(imsClient));
        pipeline.addLast(HeartbeatRespHandler.class.getSimpleName(), new HeartbeatRespHandler(imsClient));
        pipeline.addLast(TCPReadHandler.class.getSimpleName(), new TCPReadHandler(imsClient));
    }
}
