/*
 * Wraps the IMCore socket client to handle login, logout, server-node setup and connection state,
 * and passes client connection events to registered listeners on IMCore's main handler. The
 * constructor installs connectListener on the ImClient. Each status change therefore updates
 * connectState and lastStatus before any listener is posted. A status of 3 while logged in also
 * starts a full conversation sync through the shared ConversationManager. login stores the token
 * and user id, opens the per-user database, then authenticates. logout clears that state, closes
 * the database and reconnects.
 */
package com.owen.im.internal;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.core.client.ImClient;
import com.owen.im.internal.connect.http.request.TcpHttpClient;
import com.owen.im.internal.listener.ConnectListener;
import com.owen.im.logger.SDKLogger;
import com.owen.im.racing.model.NodeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectionManager {

    public IMCore imCore;
    public ConversationManager conversationManager;
    /**
     * Copy-on-write so the client callback thread can iterate while other threads add or remove
     * listeners, without a ConcurrentModificationException.
     */
    public final List<ConnectListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the client callback writes it and recover or getConnectState read it on
     * other threads.
     */
    public volatile int connectState = 0;
    /**
     * Raw status, not folded like connectState, kept so addListenerAndNotify can replay the latest
     * value to a late listener.
     */
    public volatile int lastStatus = 0;

    public ImClient.IConnectListener connectListener = new ImClient.IConnectListener() {
        @Override
        public void onDisconnect(final int disconnect, final String reason) {
            // Iteration happens on the client's thread; each listener gets its own posted message,
            // so callbacks run later on the main thread in registration order.
            for (final ConnectListener listener : listeners) {
                imCore.getMainHandler().post(() -> {
                    listener.onDisconnect(disconnect, reason);
                });
            }
        }

        @Override
        public void onStatusChange(int status) {
            // Status 3 is exposed through getConnectState() as 1
            connectState = 3 == status ? 1 : status;
            lastStatus = status;

            // The sync task is submitted before listeners are posted. It runs on the common pool,
            // so its results may arrive before or after the status callbacks.
            if (3 == status && imCore.isLoggedIn() && conversationManager != null) {
                conversationManager.syncAllConversations();
            }

            for (final ConnectListener listener : listeners) {
                imCore.getMainHandler().post(() -> {
                    listener.onStatusChange(status);
                });
            }
        }
    };

    public ConnectionManager(IMCore imCore, ConversationManager conversationManager) {
        this.imCore = imCore;
        this.conversationManager = conversationManager;
        imCore.getImClient().setConnectListener(connectListener);
    }

    public void login(String userId, String authToken) {
        // Both checks run before any state is touched, so a rejected call leaves the previous
        // session as it was.
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }
        if (TextUtils.isEmpty(authToken)) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }
        // Order matters: the user id must be stored before initSession, which opens the database
        // keyed by getUserId(). authenticate runs last so it sees the new token.
        imCore.setToken(authToken);
        imCore.setUserId(userId);
        imCore.setLoggedIn(true);
        initSession();
        imCore.getImClient().authenticate();
    }

    public void logout() {
        // Logged-in is cleared first. After that, a later status 3 no longer starts a sync and
        // recover no longer reconnects.
        imCore.setToken("");
        imCore.setUserId("");
        imCore.setLoggedIn(false);
        TcpHttpClient.cleanupDetachedBindings();
        clearLocalData();
        imCore.getImClient().decertification();
        imCore.getImClient().reConnect(false);
    }

    public void connectWithNodes(String authToken, List<String> imServers) {
        // Invalid input is logged and thrown here. updateNodes, given the same input, only logs
        // and returns.
        if (TextUtils.isEmpty(authToken) || imServers == null || imServers.isEmpty()) {
            SDKLogger.e(StringDecoder._se_v1("").intern());
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }
        List<NodeInfo> nodeInfos = new ArrayList<>();
        for (int i = 0; i < imServers.size(); i++) {
            // Every address becomes a NodeInfo with 0 as its second value, in list order.
            nodeInfos.add(new NodeInfo(imServers.get(i), 0));
        }
        imCore.setServerNodes(authToken, nodeInfos);
        imCore.getImClient().connect();
    }

    public void close2() {
        imCore.getImClient().close();
    }

    /** 回到前台：已登录而连接已断开时重连 */
    public void recover(int reason) {
        if (imCore.isLoggedIn() && connectState != 1) {
            imCore.getImClient().reConnect(false);
        }
    }

    public void reauthenticate(String token) {
        imCore.setToken(token);
        imCore.getImClient().authenticate();
    }

    /**
     * Stores the new nodes without connecting. The caller decides when the client uses them.
     */
    public void updateNodes(String authToken, List<String> imServers) {
        if (TextUtils.isEmpty(authToken) || imServers == null || imServers.isEmpty()) {
            SDKLogger.e(StringDecoder._se_v1("").intern());
            return;
        }
        List<NodeInfo> nodeInfos = new ArrayList<>();
        for (int i = 0; i < imServers.size(); i++) {
            nodeInfos.add(new NodeInfo(imServers.get(i), 0));
        }
        imCore.setServerNodes(authToken, nodeInfos);
    }

    public void connect(String address, List<String> addresses) {
        setTcpAddresses(address, addresses);
        imCore.getImClient().connect();
    }

    /**
     * Puts the primary address first, then the others, skipping empty entries and copies of the
     * primary. For example, "a" with ["a", "", "b", "b"] gives [a, b, b], since duplicates among
     * the list itself are kept. The token already held by IMCore is reused.
     */
    public void setTcpAddresses(String address, List<String> addresses) {
        List<NodeInfo> nodeInfos = new ArrayList<>();
        if (!TextUtils.isEmpty(address)) {
            nodeInfos.add(new NodeInfo(address, 0));
        }
        if (addresses != null) {
            for (String server : addresses) {
                if (!TextUtils.isEmpty(server) && !server.equals(address)) {
                    nodeInfos.add(new NodeInfo(server, 0));
                }
            }
        }
        imCore.setServerNodes(imCore.getToken(), nodeInfos);
    }

    public void setAppStatus(int status) {
        imCore.getImClient().updateAppStatus(status);
    }

    public void addListener(ConnectListener listener) {
        if (listener == null) return;
        listeners.add(listener);
    }

    public void addListenerAndNotify(ConnectListener listener) {
        if (listener == null) return;
        listeners.add(listener);
        // Read once into a local so the value posted is the one that passed the check. Other
        // statuses are not replayed, so the listener waits for the next change.
        final int status = lastStatus;
        if (status == 1 || status == 3) {
            imCore.getMainHandler().post(() -> listener.onStatusChange(status));
        }
    }

    public void removeListener(ConnectListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public int getConnectState() {
        return connectState;
    }

    public String getHost() {
        return imCore.getImClient().currentHost();
    }

    public int getPort() {
        return imCore.getImClient().currentPort();
    }

    public String getCurrentServer() {
        return imCore.getImClient().currentServer();
    }

    public final void initSession() {
        // Opens the database only when it is not already open and a user id is set. Calling it
        // twice does nothing the second time, and a failure is only logged.
        if (!imCore.getDbManager().isOpen() && !TextUtils.isEmpty(imCore.getUserId())) {
            if (imCore.getDbManager().openDatabase(imCore.getContext(), imCore.getUserId())) {
                SDKLogger.i(StringDecoder._se_v1("").intern());
            } else {
                 SDKLogger.e(StringDecoder._se_v1("").intern());
            }
        }
    }

    public final void clearLocalData() {
        imCore.getDbManager().closeDatabase();
    }
}
