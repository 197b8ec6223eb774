/*
 * Keeps one Netty TCP connection to an IM server alive. connect() releases earlier resources,
 * registers for network-change events and calls reConnect, which schedules a ConnectRunnable on
 * the boss executor. That runnable picks a host and port, dials through a freshly built Bootstrap,
 * and retries with capped exponential backoff until it gets a channel or close() is called. When
 * setCryptEnd is invoked, the client starts timing the session and sends the auth message;
 * addHeartbeatHandler, reached here from authenticate and updateAppStatus, installs idle detection
 * and heartbeats. mChannel, mIsClosed and mIsReconnecting are shared between caller threads,
 * network callbacks and the connect thread, and mIsReconnecting stops reConnect from scheduling a
 * second runnable while one is marked running.
 */
package com.owen.im.internal.connect.core.client;

import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.gson.factory.GsonFactory;
import com.dradario.network.IMServerListManager;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.quality.NetworkQualityDetector;
import com.dradario.network.util.Utils;
import com.drasano.RecordHelper;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.InternalConfig;
import com.owen.im.internal.connect.core.exception.SendErrorException;
import com.owen.im.internal.connect.core.factory.ExecutorServiceFactory;
import com.owen.im.internal.connect.core.handler.AesEncryptedFrameHandler;
import com.owen.im.internal.connect.core.handler.AesEncryptionHandler;
import com.owen.im.internal.connect.core.handler.ECDHKeyExchangeHandler;
import com.owen.im.internal.connect.core.handler.HeartbeatHandler;
import com.owen.im.internal.connect.core.handler.TCPChannelInitializerHandler;
import com.owen.im.internal.connect.core.handler.TCPReadHandler;
import com.owen.im.internal.connect.core.manager.AuthMessageManager;
import com.owen.im.internal.connect.core.manager.SendMessageTimeoutManager;
import com.owen.im.internal.connect.core.manager.UnreadMessageManager;
import com.owen.im.internal.connect.http.request.TcpHttpClient;
import com.owen.im.internal.tool.MessageFactory;
import com.owen.im.logger.SDKLogger;
import com.owen.im.net.listener.annotation.Network;
import com.owen.im.net.listener.manager.NetworkManager;
import com.owen.im.net.listener.util.NetType;
import com.owen.im.net.listener.util.NetworkUtils;
import com.owen.im.proto.message.IMAuthMessage;
import com.owen.im.proto.message.IMMessage;
import com.owen.im.proto.message.IMPingMessage;
import com.owen.im.proto.message.ResponseMessage;
import com.owen.im.racing.RacingCache;
import com.owen.im.racing.dns.DnsCancelHandle;
import com.owen.im.racing.dns.DnsNodeProviderHolder;
import com.owen.im.racing.dns.NodeProvider;
import com.owen.im.racing.dns.NodeResult;
import com.owen.im.racing.dns.NodeResultCallback;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.internal.StringUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class TcpImClientImpl implements ImClient {
    private static final String TAG = "";
    private Bootstrap mBootStrap;
    /**
     * Set by the connect thread in connectServer and cleared by closeChannel, but read from
     * network callbacks and senders on other threads, so each use needs a null check first.
     */
    private volatile Channel mChannel;
    private ImClient.IConnectListener mConnectCallback;
    private ImClient.IDispatcher mDispatcher;
    private volatile NetType mLastNetType;
    private ImClient.ISendMessageListener mSendListener;
    /**
     * True after close() until the next connect(). Every reconnect path and retry loop checks it
     * first and stops, so this flag is what ends retrying.
     */
    private volatile boolean mIsClosed = false;
    /**
     * Set under the lock in reConnect(boolean) and cleared when ConnectRunnable.run finishes or
     * when close() runs; while it is true, further reConnect calls return without scheduling
     * anything.
     */
    private AtomicBoolean mIsReconnecting = new AtomicBoolean(false);
    private String mCurrentHost = null;
    private int mCurrentPort = -1;
    /**
     * Set to true by every reConnect(boolean) call, even one that returns early. While it is true,
     * updateAppStatus reconnects instead of only refreshing the heartbeat.
     */
    private boolean mNeedReconnect = false;
    /**
     * Wall-clock millis stamped in setCryptEnd. Zero means no session is being timed, so
     * reportConnectionDuration skips.
     */
    private long connectionStartTime = 0;
    private int mAppStatus = 0;
    /**
     * Last status passed through onConnectStatusCallback, starting at 2. reConnect sets 0, a
     * successful attempt sets 1 and a failed attempt sets 2; a repeat of the stored value is
     * dropped.
     */
    private int mConnectStatus = 2;
    private InternalConfig mNettyConfig;
    private IMCore mIMConfig;
    private ExecutorServiceFactory mFactory;
    private SendMessageTimeoutManager mSendTimeoutManager;
    private UnreadMessageManager mUnreadManager;
    private AuthMessageManager mAuthManager;

    public TcpImClientImpl(InternalConfig nettyConfig, IMCore imConfig) {
        this.mNettyConfig = nettyConfig;
        this.mIMConfig = imConfig;

        // The boss executor runs ConnectRunnable; its loop group is set up here so
        // reConnect(boolean) can schedule work before any connection exists.
        this.mFactory = new ExecutorServiceFactory();
        mFactory.initBossLoopGroup();

        mSendTimeoutManager = new SendMessageTimeoutManager(this);
        mUnreadManager = new UnreadMessageManager();
        mAuthManager = new AuthMessageManager();
    }

    @Override
    public String currentHost() {
        return mCurrentHost;
    }

    @Override
    public int currentPort() {
        return mCurrentPort;
    }

    /**
     * 获取当前服务器地址
     *
     * @return 当前连接的服务器地址
     */
    @Override
    public String currentServer() {
        // Joins host, a fixed separator and port into the key given to the quality detector, also
        // used as a fallback address. Before any resolution the host is replaced by a fixed
        // placeholder and the port is -1.
        return (mCurrentHost == null ? StringDecoder._se_v1("").intern() : mCurrentHost) + StringDecoder._se_v1("").intern() + mCurrentPort;
    }

    @Override
    public InternalConfig getConfig() {
        return mNettyConfig;
    }

    @Override
    public IMCore getIMCore() {
        return mIMConfig;
    }

    @Override
    public void decertification() {

    }

    /**
     * Receives connectivity changes once connect() has registered this object with NetworkManager.
     * The first report only records the type because previous is null; repeats and a switch to no
     * network are ignored, so only a real change between network types acts.
     */
    @Network(netType = NetType.AUTO)
    public void networkChange(NetType netType) {
        NetType previous = this.mLastNetType;
        this.mLastNetType = netType;
        SDKLogger.i(String.format(StringDecoder._se_v1("").intern(), netType, previous, mIsClosed, mNeedReconnect));
        if (mIsClosed) {
            return;
        }
        if (previous == null || previous == netType) {
            SDKLogger.d(StringDecoder._se_v1("").intern());
            return;
        }

        if (netType == NetType.NONE) {
            SDKLogger.d(StringDecoder._se_v1("").intern());
            return;
        }

        Channel channel = mChannel;
        if (channel == null) {
            SDKLogger.i(StringDecoder._se_v1("").intern());
            return;
        }

        // A dead channel after a network switch is replaced at once rather than waiting for idle
        // detection to notice.
        if (!channel.isActive()) {
            SDKLogger.i(StringDecoder._se_v1("").intern());
            reConnect(false);
            return;
        }

        // If the channel is still active and a HeartbeatHandler is present, one ping is sent at
        // once with timeout tracking; without that handler nothing is sent.
        if (channel.pipeline() != null && channel.pipeline().get(HeartbeatHandler.class) != null) {
            try {
                IMPingMessage msg = getHeartbeatMessage();
                if (msg != null) {
                    IMMessage imMessage = IMMessage.newBuilder().setDataType(IMMessage.DataType.IMPingMessage).setPingMessage(msg).build();
                    SDKLogger.i(StringDecoder._se_v1("").intern());
                    sendMessage(imMessage, true);
                }
            } catch (Exception e) {
                SDKLogger.e(StringDecoder._se_v1("").intern() + e.getMessage());
            }
            return;
        }
        SDKLogger.i(StringDecoder._se_v1("").intern());
    }



    @Override
    public void updateAppStatus(int status) {
        this.mAppStatus = status;
        SDKLogger.i(String.format(StringDecoder._se_v1("").intern(), mIsClosed, status == -1, mNeedReconnect));

        if (mNeedReconnect) {
            SDKLogger.i(String.format(StringDecoder._se_v1("").intern()));
            reConnect(false);
            return;
        }
        addHeartbeatHandler();
    }

    @Override
    public void connect() {
        SDKLogger.i(StringDecoder._se_v1("").intern());
        // 1. 先彻底关闭资源
        close();

        // close() leaves mIsClosed true, and reConnect returns at once while closed, so the flag
        // is reset first. Registering for network events before the attempt means switches during
        // the connect are also seen.
        mIsClosed = false;
        NetworkManager.getInstance().register(this);
        reConnect(true);
    }

    /**
     * 释放资源
     */
    @Override
    public void close() {
        SDKLogger.i(StringDecoder._se_v1("").intern());
        // Repeat calls return here. Each release step below has its own try, so one failure still
        // lets the remaining steps run.
        if (mIsClosed) {
            return;
        }
        mIsClosed = true;
        try {
            closeChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mBootStrap != null) {
                mBootStrap.group().shutdownGracefully();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mFactory != null) {
                mFactory.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clearing the reconnect flag lets the next connect() schedule a fresh ConnectRunnable
            // even if a running one has not yet reached its own finally.
            mIsReconnecting.set(false);
            mChannel = null;
            mBootStrap = null;
        }
    }

    /**
     * Drops repeats of the current status. The listener hears 0 and every status other than 1;
     * status 1 is only logged here, and the listener gets its 1 from setCryptEnd instead.
     */
    private void onConnectStatusCallback(int newStatus) {
        if (mConnectStatus == newStatus) {
            return;
        }
        mConnectStatus = newStatus;

        if (newStatus == 0) {
            SDKLogger.i(StringDecoder._se_v1("").intern());
            if (mConnectCallback != null) {
                mConnectCallback.onStatusChange(0);
            }
        } else if (newStatus == 1) {
            String separator = StringDecoder._se_v1("").intern();
            SDKLogger.i(String.format(StringDecoder._se_v1("").intern(), mCurrentHost, mCurrentPort));
            SDKLogger.e(StringDecoder._se_v1("").intern() + NetworkUtils.isVpnActive() + separator + NetworkUtils.hasSystemProperties());
        } else {
            String separator = StringDecoder._se_v1("").intern();
            SDKLogger.e(StringDecoder._se_v1("").intern());
            SDKLogger.e(StringDecoder._se_v1("").intern() + NetworkUtils.isVpnActive() + separator + NetworkUtils.hasSystemProperties());

            if (mConnectCallback != null) {
                mConnectCallback.onStatusChange(2);
            }
        }
    }

    @Override
    public void addHeartbeatHandler() {
        // Returns without change unless there is an active channel that has a pipeline.
        synchronized (this) {
            if (mChannel == null) {
                SDKLogger.e(StringDecoder._se_v1("").intern());
                return;
            }

            if (!mChannel.isActive()) {
                SDKLogger.e(StringDecoder._se_v1("").intern());
                return;
            }

            if (mChannel.pipeline() == null) {
                SDKLogger.e(StringDecoder._se_v1("").intern());
                return;
            }
        }

        try {
            // Existing handlers are removed first because Netty rejects a second handler with the
            // same name, so repeated calls simply replace them.
            if (mChannel.pipeline().get(IdleStateHandler.class.getSimpleName()) != null) {
                mChannel.pipeline().remove(IdleStateHandler.class.getSimpleName());
            }

            // Reader idle time is the interval times the idle count, and writer idle time is the
            // interval. With the 20000 ms default and an idle count of 3, the reader limit is
            // 60000 ms and the writer limit 20000 ms. The handler goes at the head of the
            // pipeline.
            int intervalTime = mNettyConfig == null ? 20000 : mNettyConfig.getHeartbeatInterval();
            mChannel.pipeline().addFirst(IdleStateHandler.class.getSimpleName(), new IdleStateHandler(intervalTime * getIdleCount(), intervalTime, 0L, TimeUnit.MILLISECONDS));
            if (mChannel.pipeline().get(HeartbeatHandler.class.getSimpleName()) != null) {
                mChannel.pipeline().remove(HeartbeatHandler.class.getSimpleName());
            }

            // HeartbeatHandler is installed only when TCPReadHandler exists, placed just before it
            // so it receives inbound events first.
            if (mChannel.pipeline().get(TCPReadHandler.class.getSimpleName()) != null) {
                mChannel.pipeline().addBefore(TCPReadHandler.class.getSimpleName(), HeartbeatHandler.class.getSimpleName(), new HeartbeatHandler(this));
            }
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e.getMessage());
        }
    }


    /**
     * Falls back to 3 when no config is set.
     */
    private int getIdleCount() {
        return mNettyConfig != null ? mNettyConfig.getIdleCount() : 3;
    }

    /**
     * Reports the session duration before teardown, then removes the named handlers one by one.
     * The finally block still closes the channel, shuts down its event loop and nulls mChannel
     * even if a removal throws.
     */
    private void closeChannel() {
        try {
            if (mChannel != null) {
                // 上报连接耗时
                reportConnectionDuration();
                try {
                    removeHandler(HeartbeatHandler.class.getSimpleName());
                    removeHandler(TCPReadHandler.class.getSimpleName());
                    removeHandler(IdleStateHandler.class.getSimpleName());
                    removeHandler(ProtobufVarint32FrameDecoder.class.getSimpleName());
                    removeHandler(ProtobufDecoder.class.getSimpleName());
                    removeHandler(ProtobufVarint32LengthFieldPrepender.class.getSimpleName());
                    removeHandler(ProtobufEncoder.class.getSimpleName());
                    removeHandler(AesEncryptionHandler.class.getSimpleName());
                    removeHandler(AesEncryptedFrameHandler.class.getSimpleName());
                    removeHandler(ECDHKeyExchangeHandler.class.getSimpleName());
                } finally {
                    try {
                        mChannel.close();
                    } catch (Exception e) {
                    }

                    try {
                        mChannel.eventLoop().shutdownGracefully();
                    } catch (Exception e) {
                    }

                    mChannel = null;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            SDKLogger.i(StringDecoder._se_v1("").intern() + e.getMessage());
        }
    }


    /**
     * Looks the handler up by name first so missing ones are skipped. Any failure is logged and
     * swallowed so closeChannel can go on to the next name.
     */
    private void removeHandler(String name) {
        try {
            if (mChannel.pipeline().get(name) != null) {
                mChannel.pipeline().remove(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SDKLogger.e(StringDecoder._se_v1("").intern() + name);
        }
    }

    private void reportConnectionDuration() {
        // Zero means setCryptEnd never ran for this channel or the duration was already reported.
        if (connectionStartTime <= 0) {
            SDKLogger.d(StringDecoder._se_v1("").intern());
            return;
        }

        try {
            long duration = System.currentTimeMillis() - connectionStartTime;
            // Sessions under one second are not reported; the finally block below still resets the
            // start time on this path.
            if (duration < 1000) {
                SDKLogger.d(StringDecoder._se_v1("").intern() + duration + StringDecoder._se_v1("").intern());
                return;
            }

            NetworkQualityDetector detector = IMServerListManager.getInstance().getQualityDetector();
            if (detector != null) {
                String currentServer = currentServer();
                detector.reportConnectionDuration(currentServer, duration);
                SDKLogger.d(String.format(StringDecoder._se_v1("").intern(), currentServer, duration / 1000.0));
            }
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
        } finally {
            // 重置连接开始时间，避免重复上报
            connectionStartTime = 0;
        }
    }

    /**
     * Tells the detector a session began on currentServer(), the same key reportConnectionDuration
     * uses later. Failures are only logged.
     */
    private void markConnectionStart() {
        try {
            NetworkQualityDetector detector = IMServerListManager.getInstance().getQualityDetector();
            if (detector != null) {
                String currentServer = currentServer();
                detector.markConnectionStart(currentServer);
                SDKLogger.d(StringDecoder._se_v1("").intern() + currentServer);
            }
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
        }
    }

    private void initBootstrap() {
        synchronized (this) {
            // Builds a new Bootstrap that owns its own four-thread worker group, which is why the
            // teardown paths call group().shutdownGracefully(). On any failure the new group is
            // shut down and mBootStrap stays null, so the following connect attempt fails and is
            // retried.
            NioEventLoopGroup worker = null;
            try {
                // 创建4个工作线程处理I/O操作
                worker = new NioEventLoopGroup(4);

                mBootStrap = new Bootstrap();
                mBootStrap.group(worker).channel(NioSocketChannel.class);
                mBootStrap.option(ChannelOption.SO_KEEPALIVE, true);

                mBootStrap.option(ChannelOption.TCP_NODELAY, true);
                // This timeout bounds how long the blocking sync() in connectServer can wait.
                mBootStrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, mNettyConfig.getConnectTimeout());

                mBootStrap.option(ChannelOption.SO_RCVBUF, 1024 * 512); // 512KB接收缓冲区

                mBootStrap.option(ChannelOption.AUTO_READ, true);

                mBootStrap.option(ChannelOption.SO_REUSEADDR, true);
                mBootStrap.option(ChannelOption.SO_BACKLOG, 256);

                // 设置管道处理器
                mBootStrap.handler(new TCPChannelInitializerHandler(this));
            } catch (Throwable e) {
                SDKLogger.e(StringDecoder._se_v1("").intern() + e.getMessage());
                if (worker != null) {
                    worker.shutdownGracefully();
                }
                mBootStrap = null;
            }
        }
    }

    /**
     * 判断网络是否可用
     */
    private boolean isNetworkAvailable() {
        // The network counts as available if any one of the three checks reports a connection.
        return NetworkUtils.isNetworkAvailable(mIMConfig.getContext()) || NetworkUtils.isConnected() || com.blankj.utilcode.util.NetworkUtils.isConnected();
    }

    /**
     * Apart from reConnect, this is the only writer of mNeedReconnect. Clearing it makes
     * updateAppStatus refresh the heartbeat instead of reconnecting.
     */
    @Override
    public void setNeedReconnect(boolean needReconnect) {
        this.mNeedReconnect = needReconnect;
    }


    @Override
    public void setConnectListener(ImClient.IConnectListener connectCallback) {
        this.mConnectCallback = connectCallback;
    }

    @Override
    public void setCryptEnd() {
        // The listener gets status 1, the session timer starts for reportConnectionDuration, the
        // detector is told, and then the auth message is sent.
        if (mConnectCallback != null) {
            mConnectCallback.onStatusChange(1);
        }

        connectionStartTime = System.currentTimeMillis();
        SDKLogger.d(StringDecoder._se_v1("").intern() + connectionStartTime);

        markConnectionStart();
        authenticate();
    }

    @Override
    public void authenticate() {
        IMAuthMessage msg = getAuthMessage();
        // With no auth message the heartbeat handlers are still installed, so idle detection and
        // pings run on the unauthenticated channel.
        if (msg == null) {
            SDKLogger.e(StringDecoder._se_v1("").intern());
            addHeartbeatHandler();
            return;
        }

        // Recorded in the auth manager before sending; the send itself uses no timeout tracking.
        mAuthManager.add(msg);

        IMMessage imMessage = IMMessage.newBuilder().setDataType(IMMessage.DataType.IMAuthMessage).setAuthMessage(msg).build();
        SDKLogger.i(StringDecoder._se_v1("").intern() + System.currentTimeMillis() + StringDecoder._se_v1("").intern() + GsonFactory.getSingletonGson().toJson(imMessage));
        sendMessage(imMessage, false);
    }

    @Override
    public IMAuthMessage getAuthMessage() {
        return MessageFactory.buildAuthMessage(mIMConfig);
    }

    @Override
    public IMPingMessage getHeartbeatMessage() {
        return MessageFactory.buildPingMessage(mIMConfig);
    }

    @Override
    public void reConnect(boolean isFirst) {
        // mNeedReconnect is set even when this then returns early. The mIsClosed and
        // mIsReconnecting checks are repeated inside the lock so two callers that both pass the
        // first check cannot both schedule a ConnectRunnable.
        mNeedReconnect = true;
        if (mIsClosed) {
            return;
        }
        if (mIsReconnecting.get()) {
            return;
        }

        synchronized (this) {
            if (mIsClosed) {
                return;
            }

            if (mIsReconnecting.get()) {
                return;
            }

            mIsReconnecting.set(true);
            // Reports 0 and drops the old channel before scheduling, so senders see a null channel
            // while the new attempt runs.
            onConnectStatusCallback(0);
            closeChannel();

            // The work moves to the boss executor because the connect loop blocks on DNS, the
            // connect itself and backoff sleeps.
            mFactory.execBossTask(new ConnectRunnable(isFirst));
        }
    }

    @Override
    public void sendMessage(IMMessage message, boolean needTimeOut) {
        // Every failure, whether bad input, no network, no channel or a failed write, goes to
        // mSendListener.sendFailed rather than being thrown.
        if (message == null || message.getDataType() == null) {
            SDKLogger.i(StringDecoder._se_v1("").intern());
            if (mSendListener != null) {
                mSendListener.sendFailed(message, new SendErrorException(StringDecoder._se_v1("").intern()));
            }
            return;
        }

        if (!isNetworkAvailable()) {
            SDKLogger.i(StringDecoder._se_v1("").intern());
            if (mSendListener != null) {
                mSendListener.sendFailed(message, new SendErrorException(StringDecoder._se_v1("").intern()));
            }
            return;
        }


        // Only messages with a non-empty chat message id reach the timeout manager, and only when
        // needTimeOut is set and the chat type value is not 13. Ping and auth messages built in
        // this class set no chat message, so protobuf returns its default with an empty id and
        // they are never tracked. This runs before the channel check, so a message rejected below
        // for lack of a channel is already registered.
        if (!StringUtil.isNullOrEmpty(message.getChatMessage().getMsgId())) {
            if (needTimeOut && message.getChatMessage().getMTypeValue() != 13) {
                mSendTimeoutManager.add(message);
            } else {
                Log.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + message);
            }
        } else if (message.getRequestMessage() != null) {
            Log.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + message);
        }

        // With no channel the message fails at once. Both branches report failure and differ only
        // in the text they pass, which depends on whether the last status was 1.
        if (mChannel == null) {
            if (mConnectStatus != 1) {
                SDKLogger.i(StringDecoder._se_v1("").intern() + message.getDataTypeValue());
                if (mSendListener != null) {
                    mSendListener.sendFailed(message, new SendErrorException(StringDecoder._se_v1("").intern()));
                }
            } else {
                SDKLogger.i(StringDecoder._se_v1("").intern() + message.getDataTypeValue());
                if (mSendListener != null) {
                    mSendListener.sendFailed(message, new SendErrorException(StringDecoder._se_v1("").intern()));
                }
            }
            return;
        }

        try {
            // writeAndFlush is asynchronous. The listener runs on the channel's event loop when
            // the write completes and reports only failures, so a successful write gives no
            // callback here.
            mChannel.writeAndFlush(message).addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    if (!future.isSuccess()) {
                        Throwable cause = future.cause();
                        String errorMsg = (cause == null) ? StringDecoder._se_v1("").intern() : cause.toString();
                        SDKLogger.e(StringDecoder._se_v1("").intern() + errorMsg + StringDecoder._se_v1("").intern() + message.getChatMessage().getMsgId());
                        if (mSendListener != null) {
                            mSendListener.sendFailed(message, new SendErrorException(StringDecoder._se_v1("").intern() + errorMsg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown synchronously by the write call itself.
            SDKLogger.i(StringDecoder._se_v1("").intern() + e + StringDecoder._se_v1("").intern() + message.getDataTypeValue());
            if (mSendListener != null) {
                mSendListener.sendFailed(message, e);
            }
        }
    }

    @Override
    public void setSendListener(ImClient.ISendMessageListener sendListener) {
        this.mSendListener = sendListener;
    }

    @Override
    public IDispatcher getDispatcher() {
        return mDispatcher;
    }

    @Override
    public void setDispatcher(IDispatcher dispatcher) {
        this.mDispatcher = dispatcher;
    }

    @Override
    public void handleHttpResponse(ResponseMessage message) {
        TcpHttpClient.dispatchResponse(message);
    }

    @Override
    public ExecutorServiceFactory getExecutor() {
        return mFactory;
    }

    @Override
    public UnreadMessageManager getUnreadMessageManager() {
        return mUnreadManager;
    }

    @Override
    public AuthMessageManager getAuthMessageManager() {
        return mAuthManager;
    }

    @Override
    public SendMessageTimeoutManager getSendTimeoutManager() {
        return mSendTimeoutManager;
    }

    @Override
    public boolean isClosed() {
        return mIsClosed;
    }

    @Override
    public ISendMessageListener getSendListener() {
        return mSendListener;
    }

    @Override
    public IConnectListener getConnectListener() {
        return mConnectCallback;
    }

    /**
     * One scheduled connect cycle that loops until a channel is obtained or the client is closed,
     * holding mIsReconnecting for its whole run. mReconnectedCount grows across attempts within
     * this run and drives both the backoff and the switch away from first-connect address rules.
     */
    public class ConnectRunnable implements Runnable {
        private static final long DNS1_RESOLVE_TIMEOUT_MS = 30000L;
        private int mReconnectedCount;
        private boolean isFirst;
        private final int maxInterval;

        public ConnectRunnable(boolean isFirst) {
            this.isFirst = isFirst;
            // Caps the backoff at 2^(exponent-1) seconds. For example, a max exponent of 6 gives
            // 2^5 * 1000 = 32000 ms.
            this.maxInterval = (int) (Math.pow(2, mNettyConfig.getMaxBackoffExponent() - 1) * 1000);
        }

        /**
         * Returns 1 when connectServer left a channel in mChannel and 2 otherwise, including when
         * no server address is configured or the client was closed.
         */
        private int connect() {
            if (mIMConfig == null || mIMConfig.getServerAddress() == null || mIMConfig.getServerAddress().isEmpty()) {
                SDKLogger.i(StringDecoder._se_v1("").intern());
                return 2;
            }

            if (mIsClosed) {
                return 2;
            }

            try {
                connectServer();
                if (mChannel != null) {
                    SDKLogger.i(StringDecoder._se_v1("").intern() + mChannel.id());
                    return 1;
                }
            } catch (Exception e) {
                SDKLogger.e(StringDecoder._se_v1("").intern() + e.toString());
            }
            return 2;
        }

        private void connectServer() {
            // connectServer swallows its own exceptions after reporting them, so callers detect
            // failure only by mChannel staying null.
            if (mBootStrap == null) {
                initBootstrap();
            }

            try {
                // Later attempts, where isFirst is false, use the DNS node provider when it is
                // enabled. A missing provider or result throws, and the catch below turns that
                // into a reported failure.
                if (DnsNodeProviderHolder.isEnabled() && !isFirst) {
                    NodeProvider provider = DnsNodeProviderHolder.getProvider();
                    if (provider == null) {
                        SDKLogger.e(StringDecoder._se_v1("").intern());
                        throw new IllegalStateException(StringDecoder._se_v1("").intern());
                    }

                    NodeResult result = resolveDns1NodeSync(provider);
                    if (result == null) {
                        SDKLogger.e(StringDecoder._se_v1("").intern());
                        throw new IllegalStateException(StringDecoder._se_v1("").intern());
                    }

                    mCurrentHost = result.host;
                    mCurrentPort = result.port;

                    // The chosen host and port are also stored in the recorder's config.
                    RecordHelper.getInstance().getConfig().setServerAddress(result.host + StringDecoder._se_v1("").intern() + result.port);
                    SDKLogger.i(String.format(StringDecoder._se_v1("").intern(), mCurrentHost, mCurrentPort));
                } else {
                    // Otherwise the address comes from getBestConnectionAddress and is split into
                    // host and port.
                    String address = getBestConnectionAddress(isFirst);

                    Utils.HostPortInfo info = Utils.parseHostPort(address);
                    mCurrentHost = info.getHost();
                    mCurrentPort = info.getPort();

                    RecordHelper.getInstance().getConfig().setServerAddress(info.toString());

                    SDKLogger.i(String.format(StringDecoder._se_v1("").intern(), mCurrentHost, mCurrentPort));
                }

                // sync() blocks this executor thread until the connect succeeds or fails, bounded
                // by the bootstrap's connect timeout. On failure it throws and mChannel is not
                // assigned.
                mChannel = mBootStrap.connect(mCurrentHost, mCurrentPort).sync().channel();
                SDKLogger.i(StringDecoder._se_v1("").intern() + mChannel.id());

            } catch (Exception e) {
                // By now currentServer() holds the host and port just tried, so the log, the
                // recorder and the quality detector all get that endpoint.
                SDKLogger.e(String.format(StringDecoder._se_v1("").intern(), mCurrentHost, mCurrentPort, e.getMessage()));
                RecordHelper.getInstance().reportError(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + currentServer() + StringDecoder._se_v1("").intern() + e);
                reportConnectionFailure(e);
            }
        }



        /**
         * Turns the provider's callback API into a blocking call: either callback releases the
         * latch, and onError leaves the result null. Returns null on error, on a 30 s timeout
         * after cancelling the query, or on interrupt, which also restores the thread's interrupt
         * flag.
         */
        private NodeResult resolveDns1NodeSync(NodeProvider provider) {
            final AtomicReference<NodeResult> result = new AtomicReference<>();
            final CountDownLatch latch = new CountDownLatch(1);

            DnsCancelHandle handle = provider.query(StringDecoder._se_v1("").intern(), new NodeResultCallback() {
                @Override
                public void onResult(NodeResult nodeResult) {
                    result.set(nodeResult);
                    latch.countDown();
                }

                @Override
                public void onError(String message) {
                    SDKLogger.e(StringDecoder._se_v1("").intern() + message);
                    latch.countDown();
                }
            });

            try {
                boolean completed = latch.await(DNS1_RESOLVE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                if (!completed) {
                    SDKLogger.e(StringDecoder._se_v1("").intern());
                    if (handle != null) {
                        handle.cancel();
                    }
                    return null;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                if (handle != null) {
                    handle.cancel();
                }
                return null;
            }

            return result.get();
        }

        /**
         * 获取最优的连接地址
         *
         * @param isFirst 是否是启动连接
         * @return 最优的连接地址，格式为 host:port
         */
        private String getBestConnectionAddress(boolean isFirst) {
            // Tries, in order: the detector's best available server; then the default address on a
            // first connect with racing off; then the racing cache's resolution of the configured
            // server address; and finally currentServer(), the last host and port tried.
            NetworkQualityDetector detector = IMServerListManager.getInstance().getQualityDetector();
            if (detector != null && detector.hasAvailableResults()) {
                IMServerListEntity.IMServerEndpoint bestServer = detector.getBestAvailableServer();
                if (bestServer != null) {
                    SDKLogger.i(StringDecoder._se_v1("").intern() + bestServer.getTcpUrl());
                    return bestServer.getTcpUrl();
                } else {
                    SDKLogger.i(StringDecoder._se_v1("").intern());
                }
            } else {
                SDKLogger.i(StringDecoder._se_v1("").intern());
            }

            if (isFirst && !mIMConfig.isRacingEnabled()) {
                SDKLogger.i(StringDecoder._se_v1("").intern());
                return mIMConfig.getDefaultAddress();
            }
            String resolvedIP1 = RacingCache.getInstance().resolve(mIMConfig.getServerAddress());
            return TextUtils.isEmpty(resolvedIP1) ? currentServer() : resolvedIP1;
        }

        private void reportConnectionFailure(Exception exception) {
            // Feeds the failure to the quality detector keyed by currentServer(). Errors here are
            // caught and logged so reporting cannot break the retry loop.
            try {
                NetworkQualityDetector detector = IMServerListManager.getInstance().getQualityDetector();
                if (detector != null) {
                    String server = currentServer();
                    detector.reportRuntimeException(server, exception);
                    SDKLogger.d(StringDecoder._se_v1("").intern() + server);
                }
            } catch (Exception e) {
                SDKLogger.e(StringDecoder._se_v1("").intern() + e);
            }
        }

        /**
         * Each attempt discards the old Bootstrap and its worker group and builds a new one. The
         * finally block nulls mBootStrap even if shutdown throws, so initBootstrap starts fresh.
         */
        private int reConnect() {
            if (mIsClosed) {
                return 2;
            }
            try {
                if (mBootStrap != null) {
                    mBootStrap.group().shutdownGracefully();
                }
            } finally {
                mBootStrap = null;
            }

            initBootstrap();

            return connect();
        }

        private void sleep(long delay) {
            // Restores the interrupt flag instead of propagating it, so the loops keep running and
            // rely on mIsClosed to stop.
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        private void destroyWorkLoopGroup() {
            // Skipped when closed, because close() already shuts down the bootstrap group and
            // nulls it.
            if (mIsClosed) {
                return;
            }

            if (mBootStrap != null) {
                mBootStrap.group().shutdownGracefully();
                mBootStrap = null;
            }
        }

        /**
         * Retry loop that ends only on success or close. While the network looks down it waits in
         * 2 s steps; after more than 10 such waits (about 22 s) it attempts a connect anyway, and
         * a failed attempt resets the wait count.
         */
        private void periodicReconnect() {
            // 无网络时的等待次数，每次重连失败后清零
            int count = 0;
            while (true) {
                if (mIsClosed) {
                    break;
                }

                boolean networkAvailable = isNetworkAvailable();

                SDKLogger.d(StringDecoder._se_v1("").intern() + networkAvailable);
                if (!networkAvailable) {
                    count++;
                    sleep(2000L);
                    if (count > 10) {
                        SDKLogger.d(StringDecoder._se_v1("").intern());
                    } else {
                        SDKLogger.i(StringDecoder._se_v1("").intern());
                        continue;
                    }
                }

                // From the second attempt on isFirst is cleared, so connectServer may use the DNS
                // provider and getBestConnectionAddress stops preferring the default address.
                mReconnectedCount = mReconnectedCount + 1;
                if (mReconnectedCount > 1) {
                    isFirst = false;
                }
                // Backoff for attempt n is 2^(n-1) s plus jitter, capped at maxInterval. The
                // status-2 callback fires before the sleep, so listeners see each failed attempt.
                long interval = getBackoffTime(mReconnectedCount);
                SDKLogger.i(String.format(StringDecoder._se_v1("").intern() + mReconnectedCount + StringDecoder._se_v1("").intern() + interval + StringDecoder._se_v1("").intern()));
                int status = reConnect();
                if (status != 1) {
                    onConnectStatusCallback(2);
                    sleep(interval);
                    count = 0;
                } else {
                    // Here status is 1; the loop ends and run's finally releases mIsReconnecting.
                    onConnectStatusCallback(status);
                    break;
                }

            }
        }

        /**
         * Follows the same steps as periodicReconnect: network wait, attempt count, backoff, and
         * exit on success or close.
         */
        private void nonPeriodicReconnect() {
            // 无网络时的等待次数，每次重连失败后清零
            int count = 0;
            while (true) {
                if (mIsClosed) {
                    break;
                }

                boolean networkAvailable = isNetworkAvailable();

                SDKLogger.d(StringDecoder._se_v1("").intern() + networkAvailable);
                if (!networkAvailable) {
                    count++;
                    sleep(2000L);
                    if (count > 10) {
                        SDKLogger.d(StringDecoder._se_v1("").intern());
                    } else {
                        SDKLogger.i(StringDecoder._se_v1("").intern());
                        continue;
                    }
                }

                mReconnectedCount = mReconnectedCount + 1;
                if (mReconnectedCount > 1) {
                    isFirst = false;
                }
                long interval = getBackoffTime(mReconnectedCount);
                SDKLogger.i(String.format(StringDecoder._se_v1("").intern() + mReconnectedCount + StringDecoder._se_v1("").intern() + interval + StringDecoder._se_v1("").intern()));
                int status = reConnect();
                if (status != 1) {
                    onConnectStatusCallback(2);
                    sleep(interval);
                    count = 0;
                } else {
                    onConnectStatusCallback(status);
                    break;
                }

            }
        }

        @Override
        public void run() {

            // A non-first run reports 2 first. Because reConnect(boolean) already set 0, this
            // reaches the listener as a separate status before retries start.
            if (!isFirst) {
                onConnectStatusCallback(2);
            }


            try {
                // Releases the previous worker group and pauses 200 ms before the first attempt.
                destroyWorkLoopGroup();

                sleep(200L);
                if (mNettyConfig.isPeriodicReconnect()) {
                    periodicReconnect();
                } else {
                    nonPeriodicReconnect();
                }
            } finally {
                // Clearing the flag in finally lets reConnect(boolean) schedule a new run even if
                // this one ended by exception.
                mIsReconnecting.set(false);
            }
        }

        /**
         * With maxInterval 32000: count 1 gives 2^0 * 1000 = 1000 ms, count 4 gives 8000 ms, and
         * count 7 gives 64000, capped to 32000. Jitter then adds up to 20% of that value, so count
         * 4 returns from 8000 up to just under 9600 ms.
         */
        private long getBackoffTime(int count) {
            double exponent = Math.max(count - 1, 0);
            long interval = (long) (Math.pow(2.0, exponent) * 1000);
            if (interval > maxInterval) {
                interval = maxInterval;
            }

            // 最多 20% 的随机抖动
            long jitter = (long) (Math.random() * interval * 0.2);

            return interval + (interval > 0 ? jitter : 0);
        }
    }
}
