/*
 * Holds one navigation response, meaning the IM server endpoints plus metadata, fallback endpoint
 * lists, bucket and cache timing, as a mutable bean. Each nested class mirrors one Nav protobuf
 * message and copies its fields in a constructor. The outer entity itself is filled only through
 * setters. The filter methods scan imServers at call time and return new lists keyed on decoded
 * protocol markers. isCacheValid checks cacheTime (milliseconds) and cacheTtl (seconds) against
 * the wall clock. Every toString builds its text from decoded fragments and JsonHelper output.
 */
package com.dradario.network.entity;

import apkmanager.stringen.v1.StringDecoder;

import com.dradario.network.proto.Nav;
import com.dradario.network.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Nav 导航服务器列表实体类
 * 
 * 包含导航服务返回的完整 IM 服务器端点列表信息
 */
public class IMServerListEntity {

    /**
     * 应用ID
     */
    private String appId;

    /**
     * IM 服务器端点列表
     */
    private List<IMServerEndpoint> imServers;

    /**
     * 导航元数据
     */
    private NavigationMeta navigationMeta;

    /**
     * 兜底端点配置
     */
    private FallbackEndpoints fallbackEndpoints;

    /**
     * 分桶信息
     */
    private NavConfigEntity.NavBucket bucket;

    /**
     * 缓存时间戳（毫秒）
     */
    private long cacheTime;

    /**
     * 缓存 TTL（秒）
     */
    private long cacheTtl;

    /**
     * 服务器时间戳
     */
    private long serverTimestamp;

    /**
     * IM 服务器端点实体类
     */
    public static class IMServerEndpoint {
        /**
         * 服务器ID
         */
        private String serverId;

        /**
         * IP 地址
         */
        private String ip;

        /**
         * 端口号
         */
        private int port;

        /**
         * 权重
         */
        private int weight;

        /**
         * 地区
         */
        private String region;

        /**
         * 状态
         */
        private String status;

        /**
         * 延迟时间
         */
        private long latency;

        /**
         * 集群ID
         */
        private String clusterId;

        /**
         * 负载
         */
        private int load;

        /**
         * 支持的协议类型
         */
        private List<String> protocols;

        // ============ 构造函数 ============

        public IMServerEndpoint() {
        }

        /**
         * Copies every scalar field straight from the protobuf message, so a null protoEndpoint
         * throws NullPointerException at the first getter. The protocols list is stored as the
         * accessor returned it, with no copy made here.
         */
        public IMServerEndpoint(Nav.IMServerEndpoint protoEndpoint) {
            this.serverId = protoEndpoint.getServerId();
            this.ip = protoEndpoint.getIp();
            this.port = protoEndpoint.getPort();
            this.weight = protoEndpoint.getWeight();
            this.region = protoEndpoint.getRegion();
            this.status = protoEndpoint.getStatus();
            this.latency = protoEndpoint.getLatency();
            this.clusterId = protoEndpoint.getClusterId();
            this.load = protoEndpoint.getLoad();
            // The filter methods on the outer entity read this reference on every call, so its
            // contents decide which protocol groups the endpoint lands in.
            this.protocols = protoEndpoint.getProtocolsList();
        }

        // ============ Getter 和 Setter ============

        public String getServerId() {
            return serverId;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getLatency() {
            return latency;
        }

        public void setLatency(long latency) {
            this.latency = latency;
        }

        public String getClusterId() {
            return clusterId;
        }

        public void setClusterId(String clusterId) {
            this.clusterId = clusterId;
        }

        public int getLoad() {
            return load;
        }

        public void setLoad(int load) {
            this.load = load;
        }

        /**
         * Returns the stored list itself, so a caller that changes it also changes what the outer
         * filter methods see on their next call.
         */
        public List<String> getProtocols() {
            return protocols;
        }

        public void setProtocols(List<String> protocols) {
            this.protocols = protocols;
        }

        /**
         * 获取TCP连接URL
         *
         * @return TCP连接URL
         */
        public String getTcpUrl() {
            return ip + StringDecoder._se_v1("").intern() + port;
        }

        /**
         * 检查服务器是否可用
         *
         * @return 是否可用
         */
        public boolean isActive() {
            // The decoded constant is the receiver of equalsIgnoreCase, so a null status gives
            // false rather than an exception. Any letter case of that constant counts as active.
            return StringDecoder._se_v1("").intern().equalsIgnoreCase(status);
        }

        @Override
        public String toString() {
            // Opens with two decoded fragments before serverId. The capacity of 512 is only the
            // starting size, and the builder grows if the fields are longer.
            StringBuilder builder = new StringBuilder(512)
                    .append(StringDecoder._se_v1("").intern())
                    .append(StringDecoder._se_v1("").intern())
                    .append(serverId);
            // 每个字符串字段之后追加的分隔片段
            String stringEnd = StringDecoder._se_v1("").intern();
            // stringEnd is appended only after the String-typed fields: serverId, ip, region,
            // status and clusterId. It is not appended after the numeric fields or the protocols
            // array. A new String field would need the same trailer to match this pattern. Null
            // strings print as "null".
            return builder.append(stringEnd)
                    .append(StringDecoder._se_v1("").intern())
                    .append(ip)
                    .append(stringEnd)
                    .append(StringDecoder._se_v1("").intern())
                    .append(port)
                    .append(StringDecoder._se_v1("").intern())
                    .append(weight)
                    .append(StringDecoder._se_v1("").intern())
                    .append(region)
                    .append(stringEnd)
                    .append(StringDecoder._se_v1("").intern())
                    .append(status)
                    .append(stringEnd)
                    .append(StringDecoder._se_v1("").intern())
                    .append(latency)
                    .append(StringDecoder._se_v1("").intern())
                    .append(clusterId)
                    .append(stringEnd)
                    .append(StringDecoder._se_v1("").intern())
                    .append(load)
                    .append(StringDecoder._se_v1("").intern())
                    .append(JsonHelper.toQuotedJsonArray(protocols))
                    .append(StringDecoder._se_v1("").intern())
                    .toString();
        }
    }

    /**
     * 导航元数据实体类
     */
    public static class NavigationMeta {
        /**
         * 导航配置
         */
        private NavigationConfig config;

        /**
         * 导航版本
         */
        private String navVersion;

        /**
         * 下次更新时间
         */
        private long nextUpdateTime;

        /**
         * 追踪ID
         */
        private String traceId;

        // ============ 构造函数 ============

        public NavigationMeta() {
        }

        /**
         * navVersion, nextUpdateTime and traceId are copied unconditionally, but config is built
         * only when the message reports it as present.
         */
        public NavigationMeta(Nav.NavigationMeta protoMeta) {
            this.navVersion = protoMeta.getNavVersion();
            // When the message has no config, this field stays null, so callers of getConfig and
            // anything that reads config must handle null.
            if (protoMeta.hasConfig()) {
                this.config = new NavigationConfig(protoMeta.getConfig());
            }
            // Copied as a raw long with no unit conversion, so it keeps whatever unit the
            // navigation message uses.
            this.nextUpdateTime = protoMeta.getNextUpdateTime();
            this.traceId = protoMeta.getTraceId();
        }

        // ============ Getter 和 Setter ============

        public NavigationConfig getConfig() {
            return config;
        }

        public void setConfig(NavigationConfig config) {
            this.config = config;
        }

        public String getNavVersion() {
            return navVersion;
        }

        public void setNavVersion(String navVersion) {
            this.navVersion = navVersion;
        }

        public long getNextUpdateTime() {
            return nextUpdateTime;
        }

        public void setNextUpdateTime(long nextUpdateTime) {
            this.nextUpdateTime = nextUpdateTime;
        }

        public String getTraceId() {
            return traceId;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(512)
                    .append(StringDecoder._se_v1("").intern())
                    .append(StringDecoder._se_v1("").intern())
                    .append(navVersion);
            // 每个字符串字段之后追加的分隔片段
            String stringEnd = StringDecoder._se_v1("").intern();
            // stringEnd follows the two String fields, navVersion and traceId. config goes through
            // JsonHelper.nullSafeToString instead of being dereferenced here, because the
            // constructor can leave it null.
            return builder.append(stringEnd)
                    .append(StringDecoder._se_v1("").intern())
                    .append(JsonHelper.nullSafeToString(config))
                    .append(StringDecoder._se_v1("").intern())
                    .append(nextUpdateTime)
                    .append(StringDecoder._se_v1("").intern())
                    .append(traceId)
                    .append(stringEnd)
                    .append(StringDecoder._se_v1("").intern())
                    .toString();
        }
    }

    /**
     * 导航配置实体类
     */
    public static class NavigationConfig {
        /**
         * 连接超时时间
         */
        private int connectTimeout;

        /**
         * 读取超时时间
         */
        private int readTimeout;

        /**
         * 最大重试次数
         */
        private int maxRetryCount;

        /**
         * 竞速超时时间
         */
        private int raceTimeout;

        /**
         * 缓存持续时间
         */
        private int cacheDuration;

        /**
         * 是否启用网络探测
         */
        private boolean enableNetworkDetect;

        /**
         * Sentry URL列表
         */
        private List<String> sentryUrls;

        /**
         * Logan URL列表
         */
        private List<String> loganUrls;

        // ============ 构造函数 ============

        public NavigationConfig() {
        }

        /**
         * Copies each timeout, retry and duration value as received, with no range check. A zero
         * or negative value passes through unchanged. The two URL lists are stored as the
         * accessors return them.
         */
        public NavigationConfig(Nav.NavigationConfig protoConfig) {
            this.connectTimeout = protoConfig.getConnectTimeout();
            this.readTimeout = protoConfig.getReadTimeout();
            this.maxRetryCount = protoConfig.getMaxRetryCount();
            this.raceTimeout = protoConfig.getRaceTimeout();
            this.cacheDuration = protoConfig.getCacheDuration();
            this.enableNetworkDetect = protoConfig.getEnableNetworkDetect();
            // Shares the list returned by the accessor, so getSentryUrls hands callers that same
            // reference.
            this.sentryUrls = protoConfig.getSentryUrlsList();
            this.loganUrls = protoConfig.getLoganUrlsList();
        }

        // ============ Getter 和 Setter ============

        public int getConnectTimeout() {
            return connectTimeout;
        }

        public void setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
        }

        public int getReadTimeout() {
            return readTimeout;
        }

        public void setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
        }

        public int getMaxRetryCount() {
            return maxRetryCount;
        }

        public void setMaxRetryCount(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
        }

        public int getRaceTimeout() {
            return raceTimeout;
        }

        public void setRaceTimeout(int raceTimeout) {
            this.raceTimeout = raceTimeout;
        }

        public int getCacheDuration() {
            return cacheDuration;
        }

        public void setCacheDuration(int cacheDuration) {
            this.cacheDuration = cacheDuration;
        }

        public boolean isEnableNetworkDetect() {
            return enableNetworkDetect;
        }

        public void setEnableNetworkDetect(boolean enableNetworkDetect) {
            this.enableNetworkDetect = enableNetworkDetect;
        }

        public List<String> getSentryUrls() {
            return sentryUrls;
        }

        public void setSentryUrls(List<String> sentryUrls) {
            this.sentryUrls = sentryUrls;
        }

        public List<String> getLoganUrls() {
            return loganUrls;
        }

        public void setLoganUrls(List<String> loganUrls) {
            this.loganUrls = loganUrls;
        }

        @Override
        public String toString() {
            // Uses no trailing string fragment, because every field here is a number, a boolean or
            // a list rendered by JsonHelper.
            return new StringBuilder(512)
                    .append(StringDecoder._se_v1("").intern())
                    .append(StringDecoder._se_v1("").intern())
                    .append(connectTimeout)
                    .append(StringDecoder._se_v1("").intern())
                    .append(readTimeout)
                    .append(StringDecoder._se_v1("").intern())
                    .append(maxRetryCount)
                    .append(StringDecoder._se_v1("").intern())
                    .append(raceTimeout)
                    .append(StringDecoder._se_v1("").intern())
                    .append(cacheDuration)
                    .append(StringDecoder._se_v1("").intern())
                    .append(enableNetworkDetect)
                    .append(StringDecoder._se_v1("").intern())
                    .append(JsonHelper.toQuotedJsonArray(sentryUrls))
                    .append(StringDecoder._se_v1("").intern())
                    .append(JsonHelper.toQuotedJsonArray(loganUrls))
                    .append(StringDecoder._se_v1("").intern())
                    .toString();
        }
    }

    /**
     * 兜底端点实体类
     */
    public static class FallbackEndpoints {
        /**
         * 国内兜底端点列表
         */
        private List<String> domesticEndpoints;

        /**
         * 海外兜底端点列表
         */
        private List<String> overseasEndpoints;

        // ============ 构造函数 ============

        public FallbackEndpoints() {
        }

        /**
         * Both lists are taken as returned by the message accessors. A null protoEndpoints throws
         * NullPointerException here.
         */
        public FallbackEndpoints(Nav.FallbackEndpoints protoEndpoints) {
            this.domesticEndpoints = protoEndpoints.getDomesticList();
            this.overseasEndpoints = protoEndpoints.getOverseasList();
        }

        // ============ Getter 和 Setter ============

        public List<String> getDomesticEndpoints() {
            return domesticEndpoints;
        }

        public void setDomesticEndpoints(List<String> domesticEndpoints) {
            this.domesticEndpoints = domesticEndpoints;
        }

        public List<String> getOverseasEndpoints() {
            return overseasEndpoints;
        }

        public void setOverseasEndpoints(List<String> overseasEndpoints) {
            this.overseasEndpoints = overseasEndpoints;
        }

        @Override
        public String toString() {
            // Uses a smaller starting capacity because only two list fields are rendered, each
            // through JsonHelper.toQuotedJsonArray.
            return new StringBuilder(256)
                    .append(StringDecoder._se_v1("").intern())
                    .append(StringDecoder._se_v1("").intern())
                    .append(JsonHelper.toQuotedJsonArray(domesticEndpoints))
                    .append(StringDecoder._se_v1("").intern())
                    .append(JsonHelper.toQuotedJsonArray(overseasEndpoints))
                    .append(StringDecoder._se_v1("").intern())
                    .toString();
        }
    }

    /**
     * 检查缓存是否有效
     * 
     * @return 缓存是否有效
     */
    public boolean isCacheValid() {
        // Both values must be positive, so a zero or unset cacheTime or cacheTtl always means
        // invalid. cacheTtl is in seconds and is multiplied by 1000 to compare with elapsed
        // milliseconds. Example: cacheTime 10000 and cacheTtl 60 stay valid while
        // currentTimeMillis is below 70000, and become invalid from 70000 on, because the
        // comparison is strict.
        return cacheTime > 0 && cacheTtl > 0 &&
                (System.currentTimeMillis() - cacheTime) < (cacheTtl * 1000);
    }

    /**
     * 获取支持TCP协议的服务器列表
     * 
     * @return TCP服务器列表
     */
    public List<IMServerEndpoint> getTcpEndpoints() {
        // Returns a new empty list rather than null, so callers can iterate or add without a null
        // check and without touching imServers.
        if (imServers == null || imServers.isEmpty()) {
            return new ArrayList<>();
        }

        // A new list is built on each call, keeping the endpoints in the same order as imServers.
        // The endpoint objects themselves are shared, not copied.
        List<IMServerEndpoint> tcpEndpoints = new ArrayList<>();
        for (IMServerEndpoint endpoint : imServers) {
            // Skips null entries and entries whose protocol list is null. contains uses equals, so
            // this match is case-sensitive, unlike the status check in isActive.
            if (endpoint != null && endpoint.getProtocols() != null &&
                    endpoint.getProtocols().contains(StringDecoder._se_v1("").intern())) {
                tcpEndpoints.add(endpoint);
            }
        }

        return tcpEndpoints;
    }

    /**
     * 获取同时声明两种协议的服务器列表
     * 
     * @return 混合协议服务器列表
     */
    public List<IMServerEndpoint> getMixedEndpoints() {
        // Same empty-input rule as getTcpEndpoints: a null or empty imServers gives a fresh empty
        // list.
        if (imServers == null || imServers.isEmpty()) {
            return new ArrayList<>();
        }

        List<IMServerEndpoint> mixedEndpoints = new ArrayList<>();
        for (IMServerEndpoint endpoint : imServers) {
            // An endpoint qualifies only if its protocol list contains both decoded markers. A
            // list holding just one of them is left out.
            if (endpoint != null && endpoint.getProtocols() != null &&
                    endpoint.getProtocols().contains(StringDecoder._se_v1("").intern()) &&
                    endpoint.getProtocols().contains(StringDecoder._se_v1("").intern())) {
                mixedEndpoints.add(endpoint);
            }
        }

        return mixedEndpoints;
    }

    /**
     * 获取支持HTTP协议的服务器列表
     * 
     * @return HTTP协议服务器列表
     */
    public List<IMServerEndpoint> getHttpEndpoints() {
        // Follows the same scan as getTcpEndpoints, including the fresh empty list for null or
        // empty input.
        if (imServers == null || imServers.isEmpty()) {
            return new ArrayList<>();
        }

        List<IMServerEndpoint> httpEndpoints = new ArrayList<>();
        for (IMServerEndpoint endpoint : imServers) {
            // Null endpoints and null protocol lists are skipped. The match against this method's
            // decoded marker is case-sensitive.
            if (endpoint != null && endpoint.getProtocols() != null &&
                    endpoint.getProtocols().contains(StringDecoder._se_v1("").intern())) {
                httpEndpoints.add(endpoint);
            }
        }

        return httpEndpoints;
    }

    /**
     * 获取未声明上述两种协议的服务器列表
     * 
     * @return 未指定协议服务器列表
     */
    public List<IMServerEndpoint> getNoProtocolEndpoints() {
        // A null or empty imServers yields an empty list here too, even though the method collects
        // endpoints that lack protocols.
        if (imServers == null || imServers.isEmpty()) {
            return new ArrayList<>();
        }

        List<IMServerEndpoint> noProtocolEndpoints = new ArrayList<>();
        for (IMServerEndpoint endpoint : imServers) {
            // Unlike the other filters, a null protocol list counts as a match here. An empty list
            // also matches, because neither contains check can succeed. Null endpoints are still
            // skipped.
            if (endpoint != null && (endpoint.getProtocols() == null ||
                    (!endpoint.getProtocols().contains(StringDecoder._se_v1("").intern()) &&
                            !endpoint.getProtocols().contains(StringDecoder._se_v1("").intern())))) {
                noProtocolEndpoints.add(endpoint);
            }
        }

        return noProtocolEndpoints;
    }

    // ============ Getter 和 Setter ============

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Returns the stored list itself, which may be null. The filter methods read this same field
     * at call time, so later changes to it show up in their results.
     */
    public List<IMServerEndpoint> getImServers() {
        return imServers;
    }

    /**
     * No copy is taken. Later changes made by the caller to the list it passed in affect the
     * filter methods and toString.
     */
    public void setImServers(List<IMServerEndpoint> imServers) {
        this.imServers = imServers;
    }

    public NavigationMeta getNavigationMeta() {
        return navigationMeta;
    }

    public void setNavigationMeta(NavigationMeta navigationMeta) {
        this.navigationMeta = navigationMeta;
    }

    public FallbackEndpoints getFallbackEndpoints() {
        return fallbackEndpoints;
    }

    public void setFallbackEndpoints(FallbackEndpoints fallbackEndpoints) {
        this.fallbackEndpoints = fallbackEndpoints;
    }

    public NavConfigEntity.NavBucket getBucket() {
        return bucket;
    }

    public void setBucket(NavConfigEntity.NavBucket bucket) {
        this.bucket = bucket;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /**
     * Expected in epoch milliseconds, since isCacheValid subtracts it from
     * System.currentTimeMillis. Setting 0 makes the cache invalid.
     */
    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getCacheTtl() {
        return cacheTtl;
    }

    /**
     * Expected in seconds, since isCacheValid multiplies it by 1000. A value of 0 or less makes
     * the cache invalid.
     */
    public void setCacheTtl(long cacheTtl) {
        this.cacheTtl = cacheTtl;
    }

    public long getServerTimestamp() {
        return serverTimestamp;
    }

    public void setServerTimestamp(long serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    @Override
    public String toString() {
        // imServers is rendered through JsonHelper.toJsonArray. The three nested objects go
        // through JsonHelper.nullSafeToString, so a missing navigationMeta, fallbackEndpoints or
        // bucket is handed to that helper rather than dereferenced here. No string trailer
        // fragment is used in this builder.
        return new StringBuilder(1024)
                .append(StringDecoder._se_v1("").intern())
                .append(StringDecoder._se_v1("").intern())
                .append(appId)
                .append(StringDecoder._se_v1("").intern())
                .append(StringDecoder._se_v1("").intern())
                .append(JsonHelper.toJsonArray(imServers))
                .append(StringDecoder._se_v1("").intern())
                .append(JsonHelper.nullSafeToString(navigationMeta))
                .append(StringDecoder._se_v1("").intern())
                .append(JsonHelper.nullSafeToString(fallbackEndpoints))
                .append(StringDecoder._se_v1("").intern())
                .append(JsonHelper.nullSafeToString(bucket))
                .append(StringDecoder._se_v1("").intern())
                .append(cacheTime)
                .append(StringDecoder._se_v1("").intern())
                .append(cacheTtl)
                .append(StringDecoder._se_v1("").intern())
                .append(serverTimestamp)
                .append(StringDecoder._se_v1("").intern())
                .toString();
    }

}
