package com.owen.im;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.ConnectionManager;
import com.owen.im.internal.ConversationManager;
import com.owen.im.internal.GroupInfoManager;
import com.owen.im.internal.GroupMemberManager;
import com.owen.im.internal.MessageManager;
import com.owen.im.internal.RoleConfigManager;
import com.owen.im.internal.build.IMMessageFactory;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.InternalConfig;
import com.owen.im.internal.connect.UserConfig;
import com.owen.im.internal.connect.core.client.TcpImClientImpl;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.owen.im.internal.connect.http.request.IExceptionHandler;
import com.owen.im.internal.connect.http.request.TcpHttpClient;
import com.owen.im.net.listener.manager.NetworkManager;

import okhttp3.OkHttpClient;

/**
 * IM SDK 主入口类。
 *
 * <p>OIM 是整个即时通讯 SDK 的入口单例。通过 {@link #init(Context, OIMConfig, IExceptionHandler)}
 * 完成初始化，随后即可通过 {@link #getConnectionManager()}、{@link #getMessageManager()}、
 * {@link #getConversationManager()} 等获取各个功能管理器。
 *
 * @see IMCore
 * @see InternalConfig
 * @see UserConfig
 */
public class OIM {

    public static volatile OIM instance;

    /** 内部核心引擎实例 */
    public final IMCore imCore = new IMCore();

    /** 连接管理器 */
    public ConnectionManager connectionManager;
    /** 会话（Conversation）管理器 */
    public ConversationManager conversationManager;
    /** 群成员管理器 */
    public GroupMemberManager groupMemberManager;
    /** 群信息管理器 */
    public GroupInfoManager groupInfoManager;
    /** 角色配置管理器 */
    public RoleConfigManager roleConfigManager;
    /** 消息管理器 */
    public MessageManager messageManager;
    /** 全局异常处理器 */
    public IExceptionHandler exceptionHandler;

    public static OIM getInstance(){
        if(instance == null){
            synchronized (OIM.class){
                if(instance == null){
                    instance = new OIM();
                }
            }
        }
        return instance;
    }

    /**
     * 获取连接管理器。
     *
     * @return 连接管理器实例，未初始化时返回 null
     */
    public ConnectionManager getConnectionManager(){
        return this.connectionManager;
    }

    /**
     * 获取会话（Conversation）管理器。
     *
     * @return 会话管理器实例，未初始化时返回 null
     */
    public ConversationManager getConversationManager(){
        return this.conversationManager;
    }

    /**
     * 获取 SDK 版本号。
     *
     * @return 版本号字符串
     */
    public String getVersion(){
        return this.imCore.getVersion();
    }

    /**
     * 获取全局异常处理器。
     *
     * @return 异常处理器实例，未设置时返回 null
     */
    public IExceptionHandler getExceptionHandler(){
        return this.exceptionHandler;
    }

    /**
     * 获取群信息管理器。
     *
     * @return 群信息管理器实例，未初始化时返回 null
     */
    public GroupInfoManager getGroupInfoManager(){
        return this.groupInfoManager;
    }

    /**
     * 获取群成员管理器。
     *
     * @return 群成员管理器实例，未初始化时返回 null
     */
    public GroupMemberManager getGroupMemberManager(){
        return this.groupMemberManager;
    }

    /**
     * 获取当前连接状态。
     *
     * @return 连接状态值
     */
    public int getStatus(){
        return this.imCore.getStatus();
    }

    /**
     * 获取消息管理器。
     *
     * @return 消息管理器实例，未初始化时返回 null
     */
    public MessageManager getMessageManager() {
        return this.messageManager;
    }

    /**
     * 获取当前设备 ID。
     *
     * @return 设备唯一标识字符串
     */
    public String getDeviceId(){
        return this.imCore.getDeviceId();
    }

    /**
     * 获取角色配置管理器。
     *
     * @return 角色配置管理器实例，未初始化时返回 null
     */
    public RoleConfigManager getRoleConfigManager() {
        return this.roleConfigManager;
    }

    /**
     * 获取当前登录用户的 ID。
     *
     * @return 用户 ID 字符串
     */
    public String getUserId(){
        return this.imCore.getUserId();
    }

    /**
     * 初始化 SDK（需传入完整配置）。
     * 必须在使用 SDK 的任何功能之前调用。
     *
     * @param context       应用上下文，不能为 null
     * @param oimConfig     OIM 配置对象，可通过 {@link OIMConfig.Builder} 构建
     * @param exceptionHandler 全局异常处理器，可为 null
     * @throws IllegalArgumentException 当 context 或 oimConfig 为 null 时抛出
     */
    public void init(Context context, OIMConfig oimConfig,IExceptionHandler exceptionHandler){
        if(context == null){
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }
        if(oimConfig == null){
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }
        if(oimConfig.getInternalConfig() == null){
            oimConfig.setInternalConfig(new InternalConfig.Builder()
                    .setConnectTimeout(30000)
                    .build());
        }
        if(oimConfig.getUserConfig() == null){
            oimConfig.setUserConfig(new UserConfig.Builder().build());
        }
        // 提取用户配置
        UserConfig userConfig = OIMConfig.extractUserConfig(oimConfig);
        imCore.setUserConfig(userConfig);

        // 设置 Context
        imCore.setContext(context);
        // 网络变化监听（连接层在 connect 时注册到这里）
        NetworkManager.getInstance().init(context);

        //连接层实现
        TcpImClientImpl tcpImClient = new TcpImClientImpl(oimConfig.getInternalConfig(), imCore);
        //设置连接层实现
        imCore.setImClient(tcpImClient);

        conversationManager = new ConversationManager(imCore);
        //连接管理实例
        connectionManager = new ConnectionManager(imCore,conversationManager);
        //群成员管理
        groupMemberManager = new GroupMemberManager(imCore);
        //消息处理实例
        messageManager = new MessageManager(imCore,groupMemberManager);
        //群信息管理实例
        groupInfoManager = new GroupInfoManager(imCore);
        //角色配置管理实例
        roleConfigManager = new RoleConfigManager(imCore);
        // 初始化组件
        IMMessageFactory.setCore(imCore);
        TcpHttpClient.setCore(imCore);

        this.exceptionHandler = exceptionHandler;
    }

    /**
     * 使用默认配置初始化 SDK。
     *
     * @param context       应用上下文
     * @param exceptionHandler 全局异常处理器
     */
    public void initWithDefaultConfig(Context context,IExceptionHandler exceptionHandler){
        this.init(context, new OIMConfig.Builder().build(), exceptionHandler);
    }

    /**
     * 判断当前是否已成功连接到服务器。
     *
     * @return true 表示已连接，false 表示未连接
     */
    public boolean isConnected(){
        return this.imCore.isConnected();
    }

    /**
     * 设置服务器地址。
     * 同时配置 HTTP Client 和 TCP Client 的基础 URL。
     *
     * @param url 服务器地址
     */
    public void setServerUrl(String url){
        HttpClient.setBaseUrl(url);
        TcpHttpClient.setBaseUrl(url);
        HttpClient.setTcpEnabled(true);
    }

    /**
     * 设置是否启用日志输出。
     *
     * @param enable true 启用日志，false 禁用日志
     */
    public void setLogEnabled(boolean enable){
        this.imCore.setLogEnabled(enable);
    }

    /**
     * 设置网络请求超时时间。
     *
     * @param timeout 超时时间
     */
    public void setTimeout(int timeout){
        this.imCore.setTimeout(timeout);
    }

    /**
     * 设置认证 Token。
     *
     * @param token 认证 Token 字符串
     */
    public void setToken(String token){
        this.imCore.setToken(token);
    }

    /**
     * 设置所属组织，随鉴权消息发送。
     *
     * @param orgName 组织名，为 null 时按空串
     */
    public void setOrgName(String orgName){
        this.imCore.setOrgName(orgName);
    }

    /**
     * 直连模式：连接给出的地址，不做竞速。
     */
    public void setDirectMode(boolean directMode) {
        this.imCore.directMode = directMode;
    }

    /**
     * 设置自定义 OkHttpClient。
     *
     * @param httpClient 自定义 OkHttpClient 实例
     */
    public void setHttpClient(OkHttpClient httpClient) {
        HttpClient.setHttpClient(httpClient);
    }

    /**
     * 设置用户配置，为 null 时使用默认配置。
     *
     * @param userConfig 用户配置对象
     */
    public void setUserConfig(UserConfig userConfig) {
        if (userConfig == null) {
            userConfig = new UserConfig.Builder().build();
        }
        this.imCore.setUserConfig(userConfig);
        this.imCore.setSessionOption(userConfig.getSessionOption());
        this.imCore.setAccountOption(userConfig.getAccountOption());
    }

    /**
     * OIM 配置类。
     * 封装了 {@link InternalConfig}（内部配置）和 {@link UserConfig}（用户配置），
     * 通过 Builder 构建后传入 {@link #init(Context, OIMConfig, IExceptionHandler)} 方法。
     */
    public static class OIMConfig{
        /** 内部配置 */
        public InternalConfig internalConfig;

        /** 用户配置 */
        public UserConfig userConfig;

        public OIMConfig(Builder builder) {
            internalConfig = Builder.readInternalConfig(builder);
            userConfig = Builder.readUserConfig(builder);
        }

        public InternalConfig getInternalConfig() {
            return internalConfig;
        }

        public UserConfig getUserConfig() {
            return userConfig;
        }

        public static class Builder{
            /** 内部配置 */
            public InternalConfig internalConfig;

            /** 用户配置 */
            public UserConfig userConfig;

            public Builder() {
            }

            public OIMConfig build(){
                return new OIMConfig(this);
            }

            public static InternalConfig readInternalConfig(Builder builder) {
                return builder.internalConfig;
            }

            public static UserConfig readUserConfig(Builder builder) {
                return builder.userConfig;
            }

        }


        /**
         * 从 OIMConfig 中提取用户配置（供内部使用）
         * @param config OIMConfig 实例
         * @return 用户配置
         */
        public static UserConfig extractUserConfig(OIMConfig config) {
            return config.userConfig;
        }


        public void setInternalConfig(InternalConfig internalConfig) {
            this.internalConfig = internalConfig;
        }

        public void setUserConfig(UserConfig userConfig) {
            this.userConfig = userConfig;
        }
    }
}
