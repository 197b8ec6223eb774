/*
 * Holds a ping outcome as a plain mutable record of reachability, latency, TTL and host.
 */
package com.dradario.network.util;

import apkmanager.stringen.v1.StringDecoder;

/**
 * 网络 Ping 工具
 *
 */
public class NetworkPingUtil {

    /**
     * Ping 结果数据结构
     *
     * 功能说明：
     * - 包含 Ping 操作的完整结果信息
     */
    public static class PingResult {
        public boolean reachable;
        public long latencyMs;
        public int ttl;
        public String host;

        @Override
        public String toString() {
            // Joins all four fields behind decoded labels; a null host is appended as the text
            // null rather than throwing.
            return StringDecoder._se_v1("").intern() + reachable +
                   StringDecoder._se_v1("").intern() + latencyMs + StringDecoder._se_v1("").intern() + ttl + StringDecoder._se_v1("").intern() + host + "";
        }
    }

}
