/*
 * Defines what a connection client offers the rest of the IM layer: connect, reconnect,
 * authenticate, send messages and heartbeats, handle HTTP responses, and close. Three nested
 * callback interfaces carry results outward: connection status and disconnects, incoming messages
 * for dispatch, and send outcomes. Setters and getters for those callbacks, plus accessors for
 * config, executor, core object and message managers, let collaborators that hold only an ImClient
 * reach the same shared objects.
 */
package com.owen.im.internal.connect.core.client;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.InternalConfig;
import com.owen.im.internal.connect.core.factory.ExecutorServiceFactory;
import com.owen.im.internal.connect.core.manager.AuthMessageManager;
import com.owen.im.internal.connect.core.manager.SendMessageTimeoutManager;
import com.owen.im.internal.connect.core.manager.UnreadMessageManager;
import com.owen.im.proto.message.IMAuthMessage;
import com.owen.im.proto.message.IMChatMessageACK;
import com.owen.im.proto.message.IMMessage;
import com.owen.im.proto.message.IMPingMessage;
import com.owen.im.proto.message.ResponseMessage;

/*
 * Description: 网络连接层 抽象接口
 */
public interface ImClient {

    /**
     * 连接状态回调
     */
    interface IConnectListener {
        /**
         * Status arrives as a bare int code, and this interface defines no constants for its
         * values.
         */
        void onStatusChange(int status);

        void onDisconnect(int method, String errMsg);
    }

    /**
     * 消息分发
     */
    interface IDispatcher {
        void receiveMessage(IMMessage imChatMessageBean);
    }

    /**
     * 消息发送回调
     */
    interface ISendMessageListener {
        /**
         * Receives both the client-side message and the server's acknowledgement, so a listener
         * can pair each ACK with what it sent.
         */
        void sendSuccess(IMMessage client, IMChatMessageACK serverAck);

        /**
         * The failed payload is typed as Object rather than IMMessage, so a listener must check
         * its type before treating it as a message.
         */
        void sendFailed(Object data, Throwable cause);
    }

    /**
     * connect to server.
     */
    void connect();

    /**
     * reconnect to server
     */
    void reConnect(boolean resetTime);

    void setCryptEnd();

    /**
     * update app status
     *
     * @param status
     */
    void updateAppStatus(int status);

    /**
     * send message
     *
     * @param message
     * @param isRetry
     */
    void sendMessage(IMMessage message, boolean isRetry);


    /**
     * get heartbeat message
     */
    IMPingMessage getHeartbeatMessage();


    /**
     * handleHttpResponse
     *
     * @param encryptPayload
     */
    void handleHttpResponse(ResponseMessage encryptPayload);

    /**
     * 当前连接的服务器的ip地址
     */
    String currentHost();

    /**
     * 当前服务器端口
     */
    int currentPort();

    /**
     * 当前连接的服务器
     */
    String currentServer();

    /**
     * add heartbeat handler
     */
    void addHeartbeatHandler();

    /**
     * auth
     */
    void authenticate();

    /**
     * getAuthMessage
     */
    IMAuthMessage getAuthMessage();


    /**
     * get config
     */
    InternalConfig getConfig();


    /**
     * 是否是关闭的
     */
    boolean isClosed();

    void decertification();

    /**
     * close client
     */
    void close();

    /**
     * Each of the three setters pairs with a getter below, so code holding only an ImClient can
     * fetch a listener that another component installed.
     */
    void setConnectListener(IConnectListener connectListener);

    void setSendListener(ISendMessageListener sendListener);

    void setDispatcher(IDispatcher dispatcher);

    IDispatcher getDispatcher();

    ISendMessageListener getSendListener();

    IConnectListener getConnectListener();

    ExecutorServiceFactory getExecutor();

    IMCore getIMCore();

    /**
     * 记录未读消息
     */
    UnreadMessageManager getUnreadMessageManager();

    /**
     * 设置需要重连标识
     */
    void setNeedReconnect(boolean needReconnect);

    /**
     * Like getUnreadMessageManager, these getters return managers that other components reach
     * through the client instance.
     */
    SendMessageTimeoutManager getSendTimeoutManager();

    AuthMessageManager getAuthMessageManager();

}
