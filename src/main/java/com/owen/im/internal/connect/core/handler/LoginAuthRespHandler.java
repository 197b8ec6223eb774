/*
 * Handles the server's reply to this client's login handshake on a Netty channel. Each inbound
 * IMMessage of the auth-ack type is matched, by its acked message id, against the auth messages
 * held by the client's auth message manager. Any other object or message type is passed to the
 * next handler. A success code sends a first heartbeat, installs the heartbeat handler, clears the
 * reconnect flag and reports status 3. Error codes either tell the connect listener to disconnect
 * with a code, or are logged, reported with the current server and followed by a reconnect.
 */
package com.owen.im.internal.connect.core.handler;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.gson.factory.GsonFactory;
import com.drasano.RecordHelper;
import com.owen.im.internal.connect.core.client.ImClient;
import com.owen.im.logger.SDKLogger;
import com.owen.im.proto.message.IMAuthMessage;
import com.owen.im.proto.message.IMAuthMessageACK;
import com.owen.im.proto.message.IMMessage;
import com.owen.im.proto.message.IMPingMessage;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class LoginAuthRespHandler extends ChannelInboundHandlerAdapter {

    private static final int AUTH_TOKEN_SUCCESS = 10000; // token验证通过
    private static final int AUTH_TOKEN_ERROR = 10002; // token不正确
    private static final int AUTH_PLATFORM_ERROR = 10003; // 平台号不正确
    private static final int AUTH_STATUS_ERROR = 10004; // 用户账户状态不正常
    private static final int AUTH_NO_AUTH = 10005; // 没有登录
    private static final int AUTH_PLATFORM_NONE = 10006; // 平台号为空
    private static final int AUTH_TOKEN_NULL = 10007; // token为空
    private static final int AUTH_USERID_NULL = 10008; // userid为空
    private static final int AUTH_TOKEN_EXPIRED = 40035; // token 过期

    public static final int AUTH_IP_ERROR = 90018;//ip地址

    private static final int AUTH_ACCOUNT_BANNED = 40015; // 账户被冻结
    private static final int AUTH_USER_NONE = 40003; // 此用户不存在
    public static final int AUTH_TOKEN_DESTROY = 40061; // 此token已注销

    /**
     * The client that owns this channel; every branch reads its managers, config or listener, so
     * it must be set before any message arrives.
     */
    private ImClient imsClient;

    public LoginAuthRespHandler(ImClient imsClient) {
        this.imsClient = imsClient;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {

        // Only decoded IMMessage objects are inspected here; everything else goes to the next
        // inbound handler unchanged.
        if (msg instanceof IMMessage) {

            IMMessage message = (IMMessage) msg;
            if (message == null || message.getDataType() == null) {
                return;
            }

            // 如果是握手消息
            if (message.getDataType() == IMMessage.DataType.IMAuthMessageAck) {

                IMAuthMessage p_entity = null;
                String msgId = message.getAuthMessageAck().getAckMsgId();//消息ID
                // A null result means the ack answers no auth message registered with this client.
                p_entity = imsClient.getAuthMessageManager().get(msgId);
                SDKLogger.i(StringDecoder._se_v1("")
                        .intern()
                        + System.currentTimeMillis() + StringDecoder._se_v1("")
                        .intern()
                        + GsonFactory.getSingletonGson().toJson(p_entity));

                // 不是本地发送的握手消息则忽略
                if (p_entity == null) {
                    // Returns without forwarding, so an unmatched auth ack stops at this handler
                    // and later handlers never see it.
                    return;
                }

                IMAuthMessageACK ackMessage = message.getAuthMessageAck();
                // The code is a long and the constants are ints, so each comparison widens the
                // int; an ack code of 10000 matches the success constant exactly.
                long code = ackMessage.getCode(); // 握手结果
                if (code == AUTH_TOKEN_SUCCESS) {
                    //启动心跳包
                    IMPingMessage pingMessage = imsClient.getHeartbeatMessage();
                    // Without a heartbeat message the success path stops here, before timeouts are
                    // reset or any status is reported, so the listener hears nothing.
                    if (pingMessage == null) {
                        return;
                    }
                    // Resets the send-timeout manager's connected state before the first packet
                    // goes out on the authenticated channel.
                    imsClient.getSendTimeoutManager().onResetConnected();

                    IMMessage packet = IMMessage.newBuilder()
                            .setDataType(IMMessage.DataType.IMPingMessage)
                            .setPingMessage(pingMessage)
                            .build();
                    // The logged interval falls back to 30000 when the client has no config; the
                    // value is only logged here.
                    SDKLogger.i(StringDecoder._se_v1("")
                            .intern() + (imsClient.getConfig() == null ? 30000 : imsClient.getConfig().getHeartbeatInterval()) + StringDecoder._se_v1("")
                            .intern());
                    // 1. 发包
                    imsClient.sendMessage(packet, true);
                    // 2.重新插入心跳包
                    imsClient.addHeartbeatHandler();
                    // The order matters: the ping is sent and the heartbeat handler added before
                    // reconnect is turned off, so the listener sees status 3 only after the
                    // heartbeat is in place.
                    imsClient.setNeedReconnect(false);
                    if (imsClient.getConnectListener() != null) {
                        imsClient.getConnectListener().onStatusChange(3);
                    }
                } else if (code == AUTH_TOKEN_EXPIRED) {
                    SDKLogger.e(StringDecoder._se_v1("")
                            .intern());
                    if (imsClient.getConnectListener() != null) {
                        // An expired token is reported as 401 with an empty message and no
                        // reconnect, the same code used for a wrong token below.
                        imsClient.getConnectListener().onDisconnect(401, "");
                    }
                } else if (code == AUTH_NO_AUTH) {
                    SDKLogger.e(String.format(StringDecoder._se_v1("")
                            .intern(), ackMessage.getCode(), ackMessage.getMessage()));
                    RecordHelper.getInstance().reportError(StringDecoder._se_v1("")
                            .intern(), String.format(StringDecoder._se_v1("")
                            .intern(), ackMessage.getCode(), ackMessage.getMessage()) + StringDecoder._se_v1("")
                            .intern() + (imsClient == null ? StringDecoder._se_v1("").intern() : imsClient.currentServer()));
                    // Not-logged-in is the one named code treated as retriable: it is logged,
                    // reported and then followed by a reconnect.
                    imsClient.reConnect(false);
                } else if (code == AUTH_IP_ERROR) {//ip地址
                    SDKLogger.e(String.format(StringDecoder._se_v1("")
                            .intern(), ackMessage.getMessage()));
                    RecordHelper.getInstance().reportError(StringDecoder._se_v1("")
                            .intern(), StringDecoder._se_v1("")
                            .intern() + (imsClient == null ? StringDecoder._se_v1("").intern() : imsClient.currentServer()));
                    if (imsClient.getConnectListener() != null) {
                        // The IP error reaches the listener under its own code, 90018, with the
                        // server's message appended to a fixed prefix.
                        imsClient.getConnectListener().onDisconnect(AUTH_IP_ERROR, StringDecoder._se_v1("")
                                .intern() + ackMessage.getMessage());
                    }
                } else if (code == AUTH_ACCOUNT_BANNED || code == AUTH_USER_NONE || code == AUTH_TOKEN_DESTROY) {

                    SDKLogger.e(String.format(StringDecoder._se_v1("")
                            .intern(), code, ackMessage.getMessage()));
                    RecordHelper.getInstance().reportError(StringDecoder._se_v1("")
                            .intern(), String.format(StringDecoder._se_v1("")
                            .intern(), code, ackMessage.getMessage()) + StringDecoder._se_v1("")
                            .intern() + (imsClient == null ? StringDecoder._se_v1("").intern() : imsClient.currentServer()));
                    if (imsClient.getConnectListener() != null) {
                        // Maps the ack code to the listener code with the same value, so 40015
                        // arrives as 40015, 40003 as 40003, and the only remaining case in this
                        // branch, 40061, as 40061; a null server message becomes an empty string.
                        int c = 0;
                        if (code == AUTH_ACCOUNT_BANNED) {
                            c = 40015;
                        } else if (code == AUTH_USER_NONE) {
                            c = 40003;
                        } else {
                            c = 40061;
                        }
                        imsClient.getConnectListener().onDisconnect(c, ackMessage.getMessage() != null ? ackMessage.getMessage() : "");
                    }
                } else if (code == AUTH_TOKEN_ERROR) {
                    SDKLogger.e(String.format(StringDecoder._se_v1("")
                            .intern(), ackMessage.getMessage()));
                    if (imsClient.getConnectListener() != null) {
                        imsClient.getConnectListener().onDisconnect(401, StringDecoder._se_v1("")
                                .intern());
                    }
                } else {
                    // Every code not matched above ends here, including the declared platform,
                    // account-status and empty-field codes such as 10003 or 10008: it is logged,
                    // reported with the current server, and a reconnect follows.
                    SDKLogger.e(String.format(StringDecoder._se_v1("")
                            .intern(), code, ackMessage.getMessage()));
                    RecordHelper.getInstance().reportError(StringDecoder._se_v1("")
                            .intern(), String.format(StringDecoder._se_v1("")
                            .intern(), code, ackMessage.getMessage()) + StringDecoder._se_v1("")
                            .intern() + (imsClient == null ? StringDecoder._se_v1("").intern() : imsClient.currentServer()));
                    //未处理的code
                    imsClient.reConnect(false);
                }
            } else {
                // Messages of any other data type continue down the pipeline to the heartbeat and
                // read handlers.
                ctx.fireChannelRead(msg);
            }
        } else {
            ctx.fireChannelRead(msg);
        }
    }
}
