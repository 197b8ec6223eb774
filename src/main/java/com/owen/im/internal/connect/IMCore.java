package com.owen.im.internal.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dradario.network.util.DeviceIdUtil;
import com.owen.im.BuildConfig;
import com.owen.im.internal.connect.core.client.ImClient;
import com.owen.im.internal.connect.db.DBManager;
import com.owen.im.internal.connect.http.request.TcpHttpClient;
import com.owen.im.racing.model.NodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 内部核心：上下文、连接层、当前用户、数据库和回调的汇集处
 */
public class IMCore {

    private Context context;
    private ImClient imClient;
    private final DBManager dbManager = new DBManager(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UserConfig.AccountOption accountOption;
    private UserConfig.SessionOption sessionOption;
    private UserConfig userConfig;
    private IEventCallback.ConversationEventCallback conversationEventCallback;
    private IEventCallback.MessageDispatcher dispatcher;
    private volatile String userId;
    private volatile String token;
    private volatile boolean loggedIn;
    private volatile int status;
    private int timeout;
    private volatile boolean logEnabled = true;
    private String loginIp;
    private String deviceId;
    private String orgName = "";
    private List<NodeInfo> serverAddress = new ArrayList<>();
    /** 直连：只连接给出的地址，不竞速 */
    public boolean directMode;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public ImClient getImClient() {
        return imClient;
    }

    public void setImClient(ImClient imClient) {
        this.imClient = imClient;
    }

    public DBManager getDbManager() {
        return dbManager;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** 状态 1 为已连接（与 IConnectListener.onStatusChange 的取值一致） */
    public boolean isConnected() {
        return status == 1 && imClient != null && !imClient.isClosed();
    }

    public String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public void setLogEnabled(boolean enable) {
        this.logEnabled = enable;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public int getTimeout() {
        return timeout;
    }

    /** 请求超时（毫秒），同时用于长连接上的 RPC */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
        if (timeout > 0) {
            TcpHttpClient.timeoutMillis = timeout;
        }
    }

    public UserConfig getUserConfig() {
        return userConfig;
    }

    public void setUserConfig(UserConfig userConfig) {
        this.userConfig = userConfig;
        if (userConfig != null) {
            setAccountOption(userConfig.getAccountOption());
            setSessionOption(userConfig.getSessionOption());
        }
    }

    public void setAccountOption(UserConfig.AccountOption accountOption) {
        this.accountOption = accountOption;
    }

    public void setSessionOption(UserConfig.SessionOption sessionOption) {
        this.sessionOption = sessionOption;
    }

    public String getNickname() {
        return accountOption == null ? null : accountOption.nickname;
    }

    public String getAvatar() {
        return accountOption == null ? null : accountOption.avatar;
    }

    public String getUserName() {
        return accountOption == null ? null : accountOption.userName;
    }

    public String getRoleName() {
        return sessionOption == null ? null : sessionOption.roleName;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public String getDeviceId() {
        if (deviceId == null && context != null) {
            deviceId = DeviceIdUtil.getOrCreateDeviceId(context);
        }
        return deviceId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName == null ? "" : orgName;
    }

    public List<NodeInfo> getServerAddress() {
        return serverAddress;
    }

    /** 登录凭证与可连接的 IM 节点；多于一个节点时连接前先竞速 */
    public void setServerNodes(String token, List<NodeInfo> nodes) {
        this.token = token;
        this.serverAddress = nodes == null ? new ArrayList<>() : new ArrayList<>(nodes);
    }

    public boolean isRacingEnabled() {
        return !directMode && serverAddress.size() > 1;
    }

    public String getDefaultAddress() {
        return serverAddress.isEmpty() ? null : serverAddress.get(0).getIp();
    }

    public IEventCallback.ConversationEventCallback getConversationEventCallback() {
        return conversationEventCallback;
    }

    public void setConversationEventCallback(IEventCallback.ConversationEventCallback callback) {
        this.conversationEventCallback = callback;
    }

    public IEventCallback.MessageDispatcher getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(IEventCallback.MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
