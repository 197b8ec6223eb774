/*
 * Handles a Netty channel's inbound events for an IM connection: decoded IMMessage objects are
 * routed by data type, and channel loss or errors lead to diagnostics and a reconnect. In
 * channelRead, acknowledgements and read receipts clear the matching entry from the client's send
 * timeout manager and notify its send listener through dispatch. Incoming single and group chat
 * messages are answered with a to-ack built by buildToAck, and every typed message other than a
 * response reaches the client's dispatcher. channelInactive and exceptionCaught share one path:
 * collectChannelDetailInfo builds a JSON snapshot of the channel, its socket config, the pipeline,
 * system network state and a rule-based reason. That snapshot is logged, reported and passed to
 * the network quality detector before the channel is closed and imClient.reConnect(false) is
 * called.
 */
package com.owen.im.internal.connect.core.handler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.Utils;
import com.hjq.gson.factory.GsonFactory;
import com.dradario.network.IMServerListManager;
import com.dradario.network.quality.NetworkQualityDetector;
import com.dradario.network.util.DeviceIdUtil;
import com.drasano.RecordHelper;
import com.owen.im.internal.connect.core.client.ImClient;
import com.owen.im.logger.SDKLogger;
import com.owen.im.proto.message.ChatType;
import com.owen.im.proto.message.IMChatMessage;
import com.owen.im.proto.message.IMChatMessageACK;
import com.owen.im.proto.message.IMChatMessageToACK;
import com.owen.im.proto.message.IMMessage;
import com.owen.im.proto.message.IMServerMessage;
import com.owen.im.proto.message.MsgHaveReadMessage;
import com.owen.im.proto.message.ResponseMessage;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.socket.SocketChannelConfig;

import java.util.Objects;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * The two timestamp fields are only read by the diagnostics; lifecycle durations enter a report
 * only when channelCreateTime is positive, and both durations are measured from the same
 * currentTime.
 */
@SuppressWarnings("ALL")
public class TCPReadHandler extends ChannelInboundHandlerAdapter {
    private final String TAG = StringDecoder._se_v1("").intern();
    /**
     * Shared client used for the current server name, send tracking, the send listener, the
     * dispatcher, device data and reconnection.
     */
    private ImClient imClient;
    //channel创建时间
    private long channelCreateTime = 0;
    //最后活跃时间
    private long lastActiveTime = 0;

    /**
     * The constructor stores the client as given, with no null check; later methods depend on it
     * being set.
     */
    public TCPReadHandler(ImClient imClient) {
        this.imClient = imClient;
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // The event is forwarded to the next handler before this handler does its own logging,
        // closing and reconnecting.
        super.channelInactive(ctx);

        Channel channel = ctx.channel();
        // The same source text labels the diagnostic report and is the reason handed to the
        // network quality detector.
        String source = StringDecoder._se_v1("").intern();
        // No cause is passed, so the report gets the inactive-state section instead of exception
        // details.
        String formatted = collectChannelDetailInfo(channel, source, null);
        // When no client is set, a fixed placeholder stands in for the server name in the log
        // text.
        SDKLogger.e(StringDecoder._se_v1("").intern() +
                (this.imClient == null ? StringDecoder._se_v1("").intern() : this.imClient.currentServer()) +
                StringDecoder._se_v1("").intern() + formatted);
        // The error report carries the same server name and snapshot text as the log line above.
        RecordHelper.getInstance().reportError(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() +
                (this.imClient == null ? StringDecoder._se_v1("").intern() : this.imClient.currentServer()) +
                StringDecoder._se_v1("").intern() + formatted);

        // 记录运行时断开到网络质量检测器
        reportRuntimeDisconnect(source);

        // Both the channel and its context are closed so this connection is released before a new
        // one is opened.
        if (channel != null) {
            channel.close();
            ctx.close();
        }
        //开始重连
        SDKLogger.d(StringDecoder._se_v1("").intern());
        // Reconnects with the flag false, the same value exceptionCaught passes.
        this.imClient.reConnect(false);

    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // A non-IMMessage object makes this cast throw; Netty then passes the exception to
        // exceptionCaught, which closes the channel and reconnects.
        IMMessage message = (IMMessage) msg;
        SDKLogger.d(String.format("", message));
        // A null message or one without a data type is only logged and dropped, so it is never
        // acknowledged or dispatched.
        if (message != null && message.getDataType() != null) {
            SDKLogger.logCustomOnlyTest("", GsonFactory.getSingletonGson().toJson(message));
        } else {
            SDKLogger.logCustomOnlyTest("", StringDecoder._se_v1("").intern()+(message == null ? "" : ""));
            return;
        }

        IMMessage.DataType dataType = message.getDataType();
        // Responses go to handleHttpResponse and return early, so they never reach the dispatcher;
        // a response wrapper with no payload is dropped.
        if (dataType == IMMessage.DataType.ResponseMessage) {
            //响应消息
            ResponseMessage responseMessage = message.getResponseMessage();
            if (responseMessage != null) {
                imClient.handleHttpResponse(responseMessage);
            }
            return;
        }

        // There is no return after this block, so ACKs also fall through to the dispatcher at the
        // end.
        if (dataType == IMMessage.DataType.IMChatMessageACK) {
            IMChatMessageACK chatMessageAck = message.getChatMessageAck();
            // remove yields the pending message tracked under the ack id, or null when nothing is
            // tracked, for example a second ACK for an id the first one already removed; dispatch
            // then skips the listener.
            IMMessage remove = imClient.getSendTimeoutManager().remove(chatMessageAck.getAckMsgId());
            dispatch(remove, chatMessageAck);
        }
        if (dataType == IMMessage.DataType.IMServerMessage) {
            IMServerMessage serverMessage = message.getServerMessage();
            // Only read receipts are handled here; other server message types go straight to the
            // dispatcher.
            if (serverMessage != null && serverMessage.getSMsgType() == IMServerMessage.ServerMsgType.MsgHaveReadMessage) {
                MsgHaveReadMessage msgHaveReadMessage = serverMessage.getMsgHaveReadMessage();
                IMMessage remove = imClient.getSendTimeoutManager().remove(msgHaveReadMessage.getCMsgId());
                // The ack uses the receipt's client message id as both ack id and message id, its
                // server id, and the send time from the wrapper's chat message field.
                IMChatMessageACK chatMessageAck = buildAck(msgHaveReadMessage.getCMsgId(), msgHaveReadMessage.getMsgId(), message.getChatMessage().getSendTime());
                dispatch(remove, chatMessageAck);
            }
        }


        if (dataType == IMMessage.DataType.IMChatMessage) {
            IMChatMessage chatMessage = message.getChatMessage();
            ChatType cType = chatMessage.getCType();
            // Only single and group chats are acknowledged; other chat types are dispatched
            // without a to-ack.
            if (cType == ChatType.SingleChat || cType == ChatType.GroupChat) {
                IMMessage ackMessage = buildToAck(chatMessage);
                SDKLogger.d(StringDecoder._se_v1("").intern() + ackMessage);
                // The to-ack is sent before the dispatcher runs, so it has already gone out even
                // if downstream handling throws.
                imClient.sendMessage(ackMessage, true);
            }
        }
        // Final step for every typed message that did not return early above.
        imClient.getDispatcher().receiveMessage(message);
    }


    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // The cause is forwarded down the pipeline first, then handled here the same way as
        // channelInactive, with the cause included in the report.
        super.exceptionCaught(ctx, cause);

        Channel channel = ctx.channel();
        // Passing the cause makes the snapshot include an exception section with class, message,
        // reason, retry flag, top stack frames and direct cause.
        String formatted = collectChannelDetailInfo(channel,
                StringDecoder._se_v1("").intern(), cause);

        SDKLogger.e(StringDecoder._se_v1("").intern() +
                (this.imClient == null ? StringDecoder._se_v1("").intern() : this.imClient.currentServer()) +
                StringDecoder._se_v1("").intern() + formatted);
        RecordHelper.getInstance().reportError(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() +
                (this.imClient == null ? StringDecoder._se_v1("").intern() : this.imClient.currentServer()) +
                StringDecoder._se_v1("").intern() + formatted);

        // 记录运行时异常到网络质量检测器
        reportRuntimeException(cause);

        // Closed before reconnecting, matching channelInactive.
        if (channel != null) {
            channel.close();
            ctx.close();
        }
        //开始重连
        SDKLogger.e(StringDecoder._se_v1("").intern());
        // A fresh connection is requested even though the exception came from this channel.
        this.imClient.reConnect(false);
    }

    /**
     * Ack id and message id are both set to msgId; for example, buildAck of client id c1, server
     * id s1 and time t gives ackMsgId c1, msgId c1, sMsgId s1, sendTime t.
     */
    private IMChatMessageACK buildAck(String msgId, String serverMsgId, long sendTime) {
        return IMChatMessageACK.newBuilder().setAckMsgId(msgId)
                .setMsgId(msgId)
                .setSMsgId(serverMsgId)
                .setSendTime(sendTime)
                .build();
    }

    /**
     * Builds a to-ack that swaps direction: its from is the chosen recipient id and its to is the
     * original sender, so the reply goes back to whoever sent the chat.
     */
    private IMMessage buildToAck(IMChatMessage chatMessage) {
        String to = chatMessage.getTo();
        // Falls back to toUid when to is empty or has six characters or fewer, e.g. to of three
        // characters gives toUid; a longer to is kept unless the sender equals toUid.
        if (TextUtils.isEmpty(to) || to.length() <= 6) {
            to = chatMessage.getToUid();
        } else if (Objects.equals(chatMessage.getFrom(), chatMessage.getToUid())) {
            to = chatMessage.getToUid();
        }
        // A fresh id is generated for the ack itself, while ackMsgId and sMsgId carry the
        // acknowledged message's client and server ids; the type is SingleChat even for group
        // messages.
        IMChatMessageToACK chatMessageToACK = IMChatMessageToACK.newBuilder().setMsgId(getMsgId())
                .setAckMsgId(chatMessage.getMsgId())
                .setSMsgId(chatMessage.getSMsgId())
                .setFrom(to)
                .setTo(chatMessage.getFrom())
                .setCType(ChatType.SingleChat)
                .setToSource(getToSource()).build();
        return IMMessage.newBuilder()
                .setDataType(IMMessage.DataType.IMChatMessageToACK)
                .setChatMessageToACK(chatMessageToACK).build();
    }

    /**
     * 收集Channel详细信息
     * 
     * @param channel 要收集信息的Channel
     * @param source 事件来源
     * @param cause 导致事件的异常（可选）
     * @return 格式化的Channel详细信息字符串
     */
    private String collectChannelDetailInfo(Channel channel, String source, Throwable cause) {
        // Each probe has its own try block so one failing call records an error entry instead of
        // aborting the report; the outer catch falls back to a smaller map, then to hand-built
        // text.
        try {
            // Entries go into HashMaps, so key order in the JSON output is not fixed.
            Map<String, Object> channelInfo = new HashMap<>();

            // 添加基本信息
            channelInfo.put(StringDecoder._se_v1("").intern(), source);
            // One timestamp is taken and reused, so every duration in this report and in
            // analyzeSmartDisconnectReason is measured from the same instant.
            long currentTime = System.currentTimeMillis();
            channelInfo.put(StringDecoder._se_v1("").intern(), currentTime);

            // 获取系统网络信息
            Map<String, Object> systemNetworkInfo = null;
            // getSystemNetworkInfo catches its own exceptions, so this catch only covers what
            // escapes it; a failure leaves the map null and the network section is omitted.
            try {
                systemNetworkInfo = getSystemNetworkInfo();
            } catch (Exception e) {
                SDKLogger.d(StringDecoder._se_v1("").intern() + e);
            }

            // 添加Channel存活时间信息
            if (channelCreateTime > 0) {
                // Two durations from the shared timestamp: time since creation and time since last
                // activity; e.g. created at 1,000 and active at 4,000 with currentTime 10,000
                // gives 9,000 and 6,000.
                Map<String, Long> lifecycleInfo = new HashMap<>();
                lifecycleInfo.put(StringDecoder._se_v1("").intern(), currentTime - channelCreateTime);
                lifecycleInfo.put(StringDecoder._se_v1("").intern(), currentTime - lastActiveTime);
                channelInfo.put(StringDecoder._se_v1("").intern(), lifecycleInfo);
            }

            // 获取Channel相关信息
            Map<String, Object> channelDetailInfo = new HashMap<>();
            // A null channel gets a single fixed entry instead of the state, address, config,
            // pipeline and event loop sections.
            if (channel == null) {
                channelDetailInfo.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            } else {
                // 基本状态信息
                channelDetailInfo.put(StringDecoder._se_v1("").intern(), channel.id().asShortText());
                channelDetailInfo.put(StringDecoder._se_v1("").intern(), channel.isActive());
                channelDetailInfo.put(StringDecoder._se_v1("").intern(), channel.isOpen());
                channelDetailInfo.put(StringDecoder._se_v1("").intern(), channel.isRegistered());
                channelDetailInfo.put(StringDecoder._se_v1("").intern(), channel.isWritable());

                // 网络地址信息
                try {
                    // Addresses can be null on an unconnected channel, so null is stored instead
                    // of calling toString.
                    channelDetailInfo.put(StringDecoder._se_v1("").intern(),
                            channel.remoteAddress() != null ? channel.remoteAddress().toString() : null);
                } catch (Exception e) {
                    channelDetailInfo.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
                }
                try {
                    channelDetailInfo.put(StringDecoder._se_v1("").intern(),
                            channel.localAddress() != null ? channel.localAddress().toString() : null);
                } catch (Exception e) {
                    channelDetailInfo.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
                }

                // 配置信息
                try {
                    // Generic channel options are recorded for every channel; socket-only options
                    // are added only when the config is a SocketChannelConfig.
                    Map<String, Object> configMap = new HashMap<>();
                    configMap.put(StringDecoder._se_v1("").intern(), channel.config().getConnectTimeoutMillis());
                    configMap.put(StringDecoder._se_v1("").intern(), channel.config().getWriteBufferHighWaterMark());
                    configMap.put(StringDecoder._se_v1("").intern(), channel.config().getWriteBufferLowWaterMark());
                    configMap.put(StringDecoder._se_v1("").intern(), channel.config().isAutoRead());

                    // 尝试获取Socket特定配置
                    if (channel.config() instanceof SocketChannelConfig) {
                        SocketChannelConfig socketConfig = (SocketChannelConfig) channel.config();
                        configMap.put(StringDecoder._se_v1("").intern(), socketConfig.isTcpNoDelay());
                        configMap.put(StringDecoder._se_v1("").intern(), socketConfig.isKeepAlive());
                        configMap.put(StringDecoder._se_v1("").intern(), socketConfig.getSoLinger());
                        configMap.put(StringDecoder._se_v1("").intern(), socketConfig.getReceiveBufferSize());
                        configMap.put(StringDecoder._se_v1("").intern(), socketConfig.getSendBufferSize());
                    }
                    channelDetailInfo.put(StringDecoder._se_v1("").intern(), configMap);
                } catch (Exception e) {
                    channelDetailInfo.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
                }

                // Pipeline信息
                try {
                    // 只显示处理器名称
                    StringBuilder handlerInfo = new StringBuilder();
                    // Records handler class simple names only, not pipeline names.
                    Iterator<Map.Entry<String, ChannelHandler>> iterator = channel.pipeline().iterator();
                    int count = 0;
                    while (iterator.hasNext()) {
                        Map.Entry<String, ChannelHandler> entry = iterator.next();
                        // A separator is written before every name except the first.
                        if (count > 0) {
                            handlerInfo.append(StringDecoder._se_v1("").intern());
                        }
                        // 只记录处理器类名
                        handlerInfo.append(entry.getValue().getClass().getSimpleName());
                        count++;
                        // Stops after 15 names and appends a fixed marker; a pipeline of 20
                        // handlers yields 15 names and the marker, while one of exactly 15 also
                        // gets the marker.
                        if (count >= 15) { // 最多记录15个处理器
                            handlerInfo.append(StringDecoder._se_v1("").intern());
                            break;
                        }
                    }
                    channelDetailInfo.put(StringDecoder._se_v1("").intern(), handlerInfo.toString());
                } catch (Exception e) {
                    channelDetailInfo.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
                    SDKLogger.d(StringDecoder._se_v1("").intern() + e);
                }

                // 写入状态信息
                try {
                    // The two byte counts are recorded on opposite branches, so only one of them
                    // appears in a report.
                    Map<String, Object> writabilityInfo = new HashMap<>();
                    boolean isWritable = channel.isWritable();
                    writabilityInfo.put(StringDecoder._se_v1("").intern(), isWritable);
                    // bytesBeforeUnwritable is stored only when non-negative, whereas
                    // bytesBeforeWritable is always stored on the unwritable branch.
                    if (isWritable) {
                        long bytesBeforeUnwritable = channel.bytesBeforeUnwritable();
                        if (bytesBeforeUnwritable >= 0) {
                            writabilityInfo.put(StringDecoder._se_v1("").intern(), bytesBeforeUnwritable);
                        }
                    } else {
                        long bytesBeforeWritable = channel.bytesBeforeWritable();
                        writabilityInfo.put(StringDecoder._se_v1("").intern(), bytesBeforeWritable);
                    }
                    channelDetailInfo.put(StringDecoder._se_v1("").intern(), writabilityInfo);
                } catch (Exception e) {
                    channelDetailInfo.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
                    SDKLogger.d(StringDecoder._se_v1("").intern() + e);
                }

                // 事件循环信息
                try {
                    // Event loop shutdown and termination flags are added only when an event loop
                    // is attached.
                    if (channel.eventLoop() != null) {
                        Map<String, Object> eventLoopInfo = new HashMap<>();
                        eventLoopInfo.put(StringDecoder._se_v1("").intern(), channel.eventLoop().isShuttingDown());
                        eventLoopInfo.put(StringDecoder._se_v1("").intern(), channel.eventLoop().isTerminated());
                        channelDetailInfo.put(StringDecoder._se_v1("").intern(), eventLoopInfo);
                    }
                } catch (Exception e) {
                    channelDetailInfo.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
                    SDKLogger.d(StringDecoder._se_v1("").intern() + e);
                }
            }
            // The channel section is always added, even when it holds only the null-channel entry.
            channelInfo.put(StringDecoder._se_v1("").intern(), channelDetailInfo);

            // 添加异常信息
            if (cause != null) {
                // Exception details: class name, raw message, the rule-based reason from
                // analyzeDisconnectReason and the retry flag from isRetryableException.
                Map<String, Object> exceptionInfo = new HashMap<>();
                exceptionInfo.put(StringDecoder._se_v1("").intern(), cause.getClass().getName());
                exceptionInfo.put(StringDecoder._se_v1("").intern(), cause.getMessage());
                exceptionInfo.put(StringDecoder._se_v1("").intern(), analyzeDisconnectReason(cause));
                exceptionInfo.put(StringDecoder._se_v1("").intern(), isRetryableException(cause));

                // 包含异常栈信息(简化但保留关键信息)
                StackTraceElement[] stackTrace = cause.getStackTrace();
                if (stackTrace != null && stackTrace.length > 0) {
                    // 只保留前3个栈帧，既保留信息又避免过长
                    int maxFrames = Math.min(3, stackTrace.length);
                    // At most three frames are kept; a trace of two frames gives two entries, and
                    // an empty trace adds no stack entry.
                    String[] simplifiedStack = new String[maxFrames];
                    for (int i = 0; i < maxFrames; i++) {
                        simplifiedStack[i] = stackTrace[i].toString();
                    }
                    exceptionInfo.put(StringDecoder._se_v1("").intern(), simplifiedStack);
                }

                // 添加异常的原因链信息
                if (cause.getCause() != null) {
                    // Only the immediate cause is recorded, as class name plus message; deeper
                    // causes in the chain are not walked.
                    exceptionInfo.put(StringDecoder._se_v1("").intern(),
                            cause.getCause().getClass().getName() + StringDecoder._se_v1("").intern() + cause.getCause().getMessage());
                }

                channelInfo.put(StringDecoder._se_v1("").intern(), exceptionInfo);
            } else {
                // 分析Channel不活跃的原因
                Map<String, Object> inactiveInfo = new HashMap<>();
                // The first entry is always false; the second picks one of two fixed texts
                // depending on whether a non-null channel reports inactive.
                inactiveInfo.put(StringDecoder._se_v1("").intern(), false);
                // A null channel takes the else branch, the same as an active channel.
                if (channel != null && !channel.isActive()) {
                    inactiveInfo.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                } else {
                    inactiveInfo.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                }
                channelInfo.put(StringDecoder._se_v1("").intern(), inactiveInfo);
            }

            // 添加IMClient相关信息
            if (this.imClient != null) {
                // The server name is added only when a client is set.
                channelInfo.put(StringDecoder._se_v1("").intern(), this.imClient.currentServer());
            }

            // 添加系统网络信息
            if (systemNetworkInfo != null && !systemNetworkInfo.isEmpty()) {
                // An empty network map, such as when no ConnectivityManager is returned, is left
                // out.
                channelInfo.put(StringDecoder._se_v1("").intern(), systemNetworkInfo);
            }

            // 分析断开原因
            try {
                // Null means no extra reason applies, and the key is then omitted; errors inside
                // the analysis are already caught there, so this catch covers the rest.
                String disconnectReason = analyzeSmartDisconnectReason(channel, cause, currentTime, systemNetworkInfo);
                if (disconnectReason != null) {
                    channelInfo.put(StringDecoder._se_v1("").intern(), disconnectReason);
                }
            } catch (Exception e) {
                channelInfo.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
                SDKLogger.d(StringDecoder._se_v1("").intern() + e);
            }

            // 转换为JSON字符串
            return GsonFactory.getSingletonGson().toJson(channelInfo);
        } catch (Exception e) {
            // Reached when anything above throws outside its own try block, including Gson
            // serialization of the full map.
            SDKLogger.d(StringDecoder._se_v1("").intern() + e);

            // 即使JSON序列化失败，也提供基本的调试信息
            try {
                // The fallback keeps the source, a new timestamp and the error text, plus a few
                // channel and cause fields.
                Map<String, Object> basicInfo = new HashMap<>();
                basicInfo.put(StringDecoder._se_v1("").intern(), source);
                basicInfo.put(StringDecoder._se_v1("").intern(), System.currentTimeMillis());
                basicInfo.put(StringDecoder._se_v1("").intern(), e.toString());

                // 添加Channel基本状态
                if (channel != null) {
                    Map<String, Object> basicChannelInfo = new HashMap<>();
                    try {
                        basicChannelInfo.put(StringDecoder._se_v1("").intern(), channel.isActive());
                        basicChannelInfo.put(StringDecoder._se_v1("").intern(), channel.isWritable());
                    } catch (Exception ex) {
                        basicChannelInfo.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + ex);
                    }
                    basicInfo.put(StringDecoder._se_v1("").intern(), basicChannelInfo);
                }

                // 添加异常基本信息
                if (cause != null) {
                    Map<String, Object> basicExceptionInfo = new HashMap<>();
                    basicExceptionInfo.put(StringDecoder._se_v1("").intern(), cause.getClass().getName());
                    basicExceptionInfo.put(StringDecoder._se_v1("").intern(), cause.getMessage());
                    basicInfo.put(StringDecoder._se_v1("").intern(), basicExceptionInfo);
                }

                // If this smaller map also fails to serialize, the last fallback builds the text
                // by hand.
                return GsonFactory.getSingletonGson().toJson(basicInfo);
            } catch (Exception ex) {
                // 完全失败时使用字符串格式
                SDKLogger.e(StringDecoder._se_v1("").intern() + ex);
                // Manual assembly needs no serializer; message text is passed through a fixed
                // replace before being appended.
                StringBuilder result = new StringBuilder();
                result.append(StringDecoder._se_v1("").intern()).append(source).append(StringDecoder._se_v1("").intern());
                result.append(StringDecoder._se_v1("").intern());
                result.append(StringDecoder._se_v1("").intern());
                // A null message is replaced by a fixed text, so the builder never appends null.
                result.append(ex.getClass().getSimpleName()).append(StringDecoder._se_v1("").intern())
                        .append(ex.getMessage() != null ? ex.getMessage().replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()) : StringDecoder._se_v1("").intern())
                        .append(StringDecoder._se_v1("").intern());
                if (cause != null) {
                    result.append(StringDecoder._se_v1("").intern());
                    result.append(cause.getClass().getSimpleName()).append(StringDecoder._se_v1("").intern())
                            .append(cause.getMessage() != null ? cause.getMessage().replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()) : StringDecoder._se_v1("").intern())
                            .append(StringDecoder._se_v1("").intern());
                }
                result.append(StringDecoder._se_v1("").intern());
                return result.toString();
            }
        }
    }

    /**
     * 分析断开原因
     * 
     * @param cause 导致断开的异常
     * @return 断开原因描述
     */
    private String analyzeDisconnectReason(Throwable cause) {
        // A null cause returns a fixed text before any pattern checks.
        if (cause == null) {
            return StringDecoder._se_v1("").intern();
        }

        // Class name patterns are checked against the fully qualified name, so a fragment can
        // match package as well as class text.
        String exceptionType = cause.getClass().getName();
        // The message is lowercased before matching, so message patterns only match when written
        // in lowercase; a null message becomes empty and matches no non-empty pattern.
        String message = cause.getMessage() != null ? cause.getMessage().toLowerCase() : "";

        // 网络相关异常
        if (exceptionType.contains(StringDecoder._se_v1("").intern()) && (message.contains(StringDecoder._se_v1("").intern()) ||
                message.contains(StringDecoder._se_v1("").intern()))) {
            // Rules are checked in order and the first match wins, so an exception matching
            // several rules always gets the earliest reason.
            return StringDecoder._se_v1("").intern();
        }

        if (exceptionType.contains(StringDecoder._se_v1("").intern()) || exceptionType.contains(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }

        if (exceptionType.contains(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }

        if (exceptionType.contains(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }

        if (exceptionType.contains(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }

        // 消息内容分析
        if (message.contains(StringDecoder._se_v1("").intern()) || message.contains(StringDecoder._se_v1("").intern())) {
            // From here on, message rules are consulted only after every earlier class name rule
            // has failed.
            return StringDecoder._se_v1("").intern();
        }

        if (message.contains(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }

        if (message.contains(StringDecoder._se_v1("").intern()) || message.contains(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }

        // 异常类型分析
        if (exceptionType.contains(StringDecoder._se_v1("").intern()) || exceptionType.contains(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }

        // 默认分析
        if (exceptionType.contains(StringDecoder._se_v1("").intern())) {
            // This class name branch embeds the lowercased message between two fixed texts.
            return StringDecoder._se_v1("").intern() + message + StringDecoder._se_v1("").intern();
        }

        // Fallback when no rule matches: fixed text, the full class name, fixed text and the
        // lowercased message.
        return StringDecoder._se_v1("").intern() + exceptionType + StringDecoder._se_v1("").intern() + message;
    }

    /**
     * 智能分析断开原因，减少不必要的信息记录
     * 
     * @param channel Channel对象
     * @param cause 导致断开的异常
     * @param currentTime 当前时间
     * @param systemNetworkInfo 系统网络信息
     * @return 断开原因描述，无需补充时返回null
     */
    private String analyzeSmartDisconnectReason(Channel channel, Throwable cause, long currentTime,
            Map<String, Object> systemNetworkInfo) {
        // Returns the first applicable reason; null is returned only when a cause is present and
        // neither cause rule matched.
        try {
            // 检查网络是否可用
            boolean isNetworkConnected = false;
            // Without network info or the connected flag, the network is treated as down and the
            // first rule returns at once.
            if (systemNetworkInfo != null) {
                // A value under this key that is not a Boolean throws here, and the catch below
                // returns its error text.
                Boolean isConnected = (Boolean) systemNetworkInfo.get(StringDecoder._se_v1("").intern());
                if (isConnected != null) {
                    isNetworkConnected = isConnected;
                }
            }

            // 计算存活时间和空闲时间
            long createTime = channelCreateTime > 0 ? currentTime - channelCreateTime : 0;
            // A timestamp of zero yields a duration of zero rather than currentTime itself.
            long activeTime = lastActiveTime > 0 ? currentTime - lastActiveTime : 0;

            // 检查写入状态
            boolean isWritable = channel != null && channel.isWritable();

            // 1. 网络不可用时的处理
            if (!isNetworkConnected) {
                // A disconnected network takes precedence over every cause and timing rule.
                return "";
            }

            // 2. 根据异常信息判断
            if (cause != null) {
                // The cause message is lowercased before matching, as in analyzeDisconnectReason.
                String message = cause.getMessage() != null ? cause.getMessage().toLowerCase() : "";
                if ((message.contains("") || message.contains("")) && isNetworkConnected) {
                    return "";
                }

                // 不可写时的异常
                if (message.contains("") && !isWritable) {
                    // This rule needs both a message match and a channel that is null or not
                    // writable.
                    return "";
                }
            }

            // 3. 无异常时根据空闲时间和存活时间判断
            if (cause == null) {
                // Timing rules apply only without a cause; idleness is tested before lifetime.
                if (activeTime > 60000) { // 60秒无活动
                    // Idle time is written in whole seconds; e.g. activeTime 90,500 ms gives 90.
                    return "" + activeTime / 1000 + "";
                }
                // A lifetime under 5,000 ms is written in milliseconds; with channelCreateTime
                // zero, createTime is 0 and this branch is taken whenever the idle rule did not
                // fire.
                if (createTime < 5000) { // 5秒内断开
                    return "" + createTime + "";
                }
                return "";
            }

            // A cause that matched neither rule yields null, so the caller adds no reason entry.
            return null;

        } catch (Exception e) {
            // 如果分析过程中出错，为了不影响正常功能，记录异常但继续执行
            SDKLogger.d("" + e);
            // 返回错误信息而不是null，确保不会中断正常流程
            return "" + e;
        }
    }

    /**
     * 检查异常是否可重试
     * 
     * @param cause 异常
     * @return 是否可重试
     */
    private boolean isRetryableException(Throwable cause) {
        // A null cause counts as retryable.
        if (cause == null) {
            return true;
        }

        // Both lists match on fragments of the fully qualified class name.
        String exceptionType = cause.getClass().getName();
        String message = cause.getMessage() != null ? cause.getMessage().toLowerCase() : "";

        // 可重试的异常类型
        if (exceptionType.contains(StringDecoder._se_v1("").intern()) ||
                exceptionType.contains(StringDecoder._se_v1("").intern()) ||
                exceptionType.contains(StringDecoder._se_v1("").intern()) ||
                exceptionType.contains(StringDecoder._se_v1("").intern())) {
            // The retryable list is checked first, so a name matching both lists returns true.
            return true;
        }

        // 不可重试的异常类型
        if (exceptionType.contains(StringDecoder._se_v1("").intern()) ||
                exceptionType.contains(StringDecoder._se_v1("").intern()) ||
                exceptionType.contains(StringDecoder._se_v1("").intern())) {
            // Only a match in this list returns false; unmatched exceptions fall through to the
            // default of true.
            return false;
        }

        // 消息内容的判断结果不影响返回值
        message.contains(StringDecoder._se_v1("").intern());

        // 默认可重试
        return true;
    }

    /**
     * 向网络质量检测器报告运行时断开
     * 
     * @param reason 断开原因
     */
    private void reportRuntimeDisconnect(String reason) {
        // Every exception is caught and only logged, so reporting can never stop the close and
        // reconnect that follow.
        try {
            NetworkQualityDetector qualityDetector = IMServerListManager.getInstance().getQualityDetector();
            // Nothing is reported unless both the client and the detector are present.
            if (imClient != null && qualityDetector != null) {
                qualityDetector.reportRuntimeDisconnect(imClient.currentServer(), reason);
            }
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
        }
    }

    /**
     * 向网络质量检测器报告运行时异常
     * 
     * @param exception 异常信息
     */
    private void reportRuntimeException(Throwable exception) {
        // Same guarded pattern as reportRuntimeDisconnect, passing the throwable itself instead of
        // a reason text.
        try {
            NetworkQualityDetector qualityDetector = IMServerListManager.getInstance().getQualityDetector();
            if (imClient != null && qualityDetector != null) {
                qualityDetector.reportRuntimeException(imClient.currentServer(), exception);
            }
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
        }
    }

    /**
     * 分发消息
     *
     * @param msg          被确认消息
     * @param chatMessageAck 确认消息
     */
    private void dispatch(IMMessage msg, IMChatMessageACK chatMessageAck) {
        // 通知发送成功
        if (msg != null && imClient != null && imClient.getSendListener() != null) {
            // The listener is called only for a message that was still tracked, so an ACK for an
            // unknown or already-removed id is ignored.
            imClient.getSendListener().sendSuccess(msg, chatMessageAck);
        }
    }

    private String getMsgId() {
        // Built from a random UUID, lowercased, with every occurrence of a fixed substring
        // removed.
        return UUID.randomUUID().toString().toLowerCase().replace(StringDecoder._se_v1("").intern(), "");
    }

    /**
     * 获取来源
     */
    private String getToSource() {
        // Prefers the device id held by the client's core and generates or loads one through the
        // application context only when it is empty.
        String mDeviceId = imClient.getIMCore().getDeviceId();
        if (TextUtils.isEmpty(mDeviceId)) {
            //或者进行重新取，当做一个容错的处理
            mDeviceId = DeviceIdUtil.getOrCreateDeviceId(Utils.getApp());
        }
        // The source is a fixed prefix followed by the device id.
        return StringDecoder._se_v1("").intern() + mDeviceId;
    }

    /**
     * 获取系统网络信息
     * 
     * @return 网络信息Map
     */
    private Map<String, Object> getSystemNetworkInfo() {
        // Any exception thrown while gathering, including from the client lookup, returns a map
        // holding only the error text instead of propagating.
        try {
            Context context = imClient.getIMCore().getContext();
            // Falls back to the application context when the core has none; null is returned only
            // when neither is available.
            if (context == null) {
                context = Utils.getApp();
            }
            if (context == null) {
                return null;
            }

            Map<String, Object> networkInfo = new HashMap<>();

            // The service name comes from a fixed string; a null manager leaves the map empty, and
            // the caller then omits it.
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(StringDecoder._se_v1("").intern());
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    // The connected flag stored here is the value analyzeSmartDisconnectReason
                    // reads to decide whether the network is up.
                    networkInfo.put(StringDecoder._se_v1("").intern(), activeNetworkInfo.isConnected());
                    networkInfo.put(StringDecoder._se_v1("").intern(), activeNetworkInfo.getTypeName());
                    // The subtype name is recorded only for mobile networks.
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        networkInfo.put(StringDecoder._se_v1("").intern(), activeNetworkInfo.getSubtypeName());
                    }
                } else {
                    // With no active network, a single fixed entry is stored and no connected flag
                    // is set, so the smart analysis treats the network as down.
                    networkInfo.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                }
            }
            return networkInfo;
        } catch (Exception e) {
            // 不打印堆栈跟踪以减少输出
            SDKLogger.d(StringDecoder._se_v1("").intern() + e);
            // The error map lacks the connected flag, so the smart analysis also treats this case
            // as network down.
            Map<String, Object> errorInfo = new HashMap<>();
            errorInfo.put(StringDecoder._se_v1("").intern(), e.toString());
            return errorInfo;
        }
    }
}
