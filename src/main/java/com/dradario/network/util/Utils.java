package com.dradario.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Pair;

import com.dradario.network.entity.NetRaceEntity;
import com.dradario.network.race.base.EnhancedRaceResult;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 网络层通用工具：地址解析与规范化、随机标识、竞速指标格式化、网络连通探测。
 */
public final class Utils {

    private static final String ALPHANUMERIC = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 连通探测的目标（{@link #probeNetwork}）：由应用在检测前设为用户设置的服务地址与竞速得到的地址
     */
    public static volatile List<ProbeTarget> probeTargets = Collections.emptyList();

    /** 单个探测的超时（毫秒） */
    public static volatile int probeTimeoutMs = 5000;

    private Utils() {
    }

    /** 主机与端口 */
    public static final class HostPortInfo {
        private final String host;
        private final int port;

        public HostPortInfo(String host, int port) {
            this.host = host;
            this.port = port;
        }

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }

        @Override
        public String toString() {
            return (host.indexOf(':') >= 0 ? "[" + host + "]" : host) + ":" + port;
        }
    }

    /**
     * 解析 "host:port"、"[ipv6]:port"（可带 scheme 与路径）。
     *
     * @throws IllegalArgumentException 地址为空、缺少端口或端口非法
     */
    public static HostPortInfo parseHostPort(String address) {
        if (address == null || address.trim().isEmpty()) {
            throw new IllegalArgumentException("empty address");
        }
        String s = address.trim();
        int scheme = s.indexOf("://");
        if (scheme >= 0) {
            s = s.substring(scheme + 3);
        }
        int slash = s.indexOf('/');
        if (slash >= 0) {
            s = s.substring(0, slash);
        }
        String host;
        String port;
        if (s.startsWith("[")) {
            int end = s.indexOf(']');
            if (end < 0 || end + 1 >= s.length() || s.charAt(end + 1) != ':') {
                throw new IllegalArgumentException("bad address: " + address);
            }
            host = s.substring(1, end);
            port = s.substring(end + 2);
        } else {
            int colon = s.lastIndexOf(':');
            if (colon <= 0 || s.indexOf(':') != colon) {
                throw new IllegalArgumentException("bad address: " + address);
            }
            host = s.substring(0, colon);
            port = s.substring(colon + 1);
        }
        int p;
        try {
            p = Integer.parseInt(port);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("bad port: " + address);
        }
        if (host.isEmpty() || p <= 0 || p > 65535) {
            throw new IllegalArgumentException("bad address: " + address);
        }
        return new HostPortInfo(host, p);
    }

    /** 没有 scheme 的地址补上 https://（useHttps）或 http:// */
    public static String normalizePrefix(String url, boolean useHttps) {
        if (url == null) {
            return null;
        }
        String s = url.trim();
        if (s.startsWith("http://") || s.startsWith("https://")) {
            return s;
        }
        return (useHttps ? "https://" : "http://") + s;
    }

    /** 地址末尾补 "/" */
    public static String appendSuffix(String url) {
        if (url == null || url.endsWith("/")) {
            return url;
        }
        return url + "/";
    }

    /** 节点类型是否为域名节点（域名节点走 https） */
    public static boolean isMatch(String nodeType) {
        return NetRaceEntity.NodeType.DNS.equals(nodeType);
    }

    /** 当前是否有可用网络 */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) com.blankj.utilcode.util.Utils.getApp()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
        }
        return sb.toString();
    }

    public static String randomId() {
        return randomString(8);
    }

    /** 竞速指标：每个任务一行 */
    public static String formatMetrics(String tag, List<EnhancedRaceResult.TaskMetric> metrics) {
        StringBuilder sb = new StringBuilder();
        sb.append(tag).append(" [");
        if (metrics != null) {
            for (int i = 0; i < metrics.size(); i++) {
                if (i > 0) {
                    sb.append("; ");
                }
                sb.append(metrics.get(i));
            }
        }
        return sb.append(']').toString();
    }

    /** 探测目标 */
    public static final class ProbeTarget {
        public final String label;
        public final String url;
        public final boolean overseas;

        public ProbeTarget(String label, String url, boolean overseas) {
            this.label = label;
            this.url = url;
            this.overseas = overseas;
        }
    }

    /** 探测进度回调 */
    public interface ProbeListener {
        void onProbeStart(int probeIndex, int probeTotal, String url, String label);

        void onProbeEnd(int probeIndex, int probeTotal, String url, String label, boolean success, long timeCosting, String detail);
    }

    /**
     * 依次探测 {@link #probeTargets}（HTTP GET，2xx/3xx 为成功）。
     *
     * @return first：是否有探测成功（网络连通）；second：境外目标是否可达
     */
    public static Pair<Boolean, Boolean> probeNetwork(ProbeListener listener) {
        List<ProbeTarget> targets = new ArrayList<>(probeTargets);
        boolean connected = false;
        boolean overseas = false;
        for (int i = 0; i < targets.size(); i++) {
            ProbeTarget target = targets.get(i);
            if (listener != null) {
                listener.onProbeStart(i, targets.size(), target.url, target.label);
            }
            long start = System.currentTimeMillis();
            boolean success = false;
            String detail;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(target.url).openConnection();
                conn.setConnectTimeout(probeTimeoutMs);
                conn.setReadTimeout(probeTimeoutMs);
                conn.setInstanceFollowRedirects(false);
                int code = conn.getResponseCode();
                success = code >= 200 && code < 400;
                detail = String.valueOf(code);
            } catch (Exception e) {
                detail = String.valueOf(e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            connected |= success;
            overseas |= success && target.overseas;
            if (listener != null) {
                listener.onProbeEnd(i, targets.size(), target.url, target.label, success,
                        System.currentTimeMillis() - start, TextUtils.isEmpty(detail) ? "" : detail);
            }
        }
        return new Pair<>(connected, overseas);
    }
}
