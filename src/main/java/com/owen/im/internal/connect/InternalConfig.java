package com.owen.im.internal.connect;

/**
 * 连接层配置：连接超时、心跳间隔、空闲次数、重连退避
 */
public class InternalConfig {

    private final int connectTimeout;
    private final int heartbeatInterval;
    private final int idleCount;
    private final int maxBackoffExponent;
    private final boolean periodicReconnect;
    private final boolean dynamicHeartbeatEnabled;
    private final int sendTimeout;

    private InternalConfig(Builder builder) {
        connectTimeout = builder.connectTimeout;
        heartbeatInterval = builder.heartbeatInterval;
        idleCount = builder.idleCount;
        maxBackoffExponent = builder.maxBackoffExponent;
        periodicReconnect = builder.periodicReconnect;
        dynamicHeartbeatEnabled = builder.dynamicHeartbeatEnabled;
        sendTimeout = builder.sendTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public int getIdleCount() {
        return idleCount;
    }

    public int getMaxBackoffExponent() {
        return maxBackoffExponent;
    }

    public boolean isPeriodicReconnect() {
        return periodicReconnect;
    }

    public boolean isDynamicHeartbeatEnabled() {
        return dynamicHeartbeatEnabled;
    }

    public int getSendTimeout() {
        return sendTimeout;
    }

    public static class Builder {
        private int connectTimeout = 30000;
        private int heartbeatInterval = 20000;
        private int idleCount = 3;
        private int maxBackoffExponent = 6;
        private boolean periodicReconnect = true;
        private boolean dynamicHeartbeatEnabled;
        private int sendTimeout = 10000;

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setHeartbeatInterval(int heartbeatInterval) {
            this.heartbeatInterval = heartbeatInterval;
            return this;
        }

        public Builder setIdleCount(int idleCount) {
            this.idleCount = idleCount;
            return this;
        }

        public Builder setMaxBackoffExponent(int maxBackoffExponent) {
            this.maxBackoffExponent = maxBackoffExponent;
            return this;
        }

        public Builder setPeriodicReconnect(boolean periodicReconnect) {
            this.periodicReconnect = periodicReconnect;
            return this;
        }

        public Builder setDynamicHeartbeatEnabled(boolean dynamicHeartbeatEnabled) {
            this.dynamicHeartbeatEnabled = dynamicHeartbeatEnabled;
            return this;
        }

        public Builder setSendTimeout(int sendTimeout) {
            this.sendTimeout = sendTimeout;
            return this;
        }

        public InternalConfig build() {
            return new InternalConfig(this);
        }
    }
}
