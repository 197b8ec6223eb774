/*
 * Defines the shared result shape for connectivity checks: an overall success flag plus a list of
 * per-step ConnectCheckResultEntity records. Each step record carries an int type code from the
 * constants below, a success flag, and optional url, status code, elapsed time and probe position.
 * CheckDNSEntity, CheckNavEntity, CheckNetworkEntity, CheckNodeEntity and CheckServerEntity extend
 * the outer class. They reach its private fields only through isSuccess and getResultList.
 */
package com.dradario.network.entity;

import apkmanager.stringen.v1.H9036c7ab;

import com.dradario.network.util.JsonHelper;

import java.util.List;

public class CheckBaseEntity {
    
    /**
     * Step codes share a leading hex digit per area: 0x1 network, 0x2 DNS, 0x3 navigation, 0x4
     * server and 0x5 node. In the network and DNS groups, each failure code is its success code
     * plus 0x10, for example TYPE_DNS_SUCCESS_MAIN 0x2002 and TYPE_DNS_FAIL_MAIN 0x2012. The
     * navigation, server and node groups do not follow that pairing, so match them by name, not by
     * arithmetic.
     */
    public static class ConnectCheckResultEntity {

        public static int TYPE_NETWORK_SUCCESS_PERMISSIONS = 0x1001;

        public static int TYPE_NETWORK_FAIL_PERMISSIONS = 0x1011;

        public static int TYPE_NETWORK_SUCCESS_CONNECT = 0x1003;

        public static int TYPE_NETWORK_FAIL_CONNECT = 0x1013;

        public static int TYPE_NETWORK_SUCCESS_INTERNET = 0x1002;

        public static int TYPE_NETWORK_FAIL_INTERNET = 0x1012;

        /**
         * Probe start and end mark the bounds of a probe run rather than an outcome, and sit apart
         * from the 0x100x and 0x101x network pairs.
         */
        public static int TYPE_NETWORK_PROBE_START = 0x1031;

        public static int TYPE_NETWORK_PROBE_END = 0x1032;

        public static int TYPE_NODE_SOURCE_SUCCESS = 0x5001;

        public static int TYPE_NODE_SOURCE_FAIL = 0x5011;

        public static int TYPE_NODE_SOURCE_NO_NODE = 0x5012;

        public static int TYPE_NODE_PROBE_SUCCESS = 0x5002;

        public static int TYPE_NODE_PROBE_TIMEOUT = 0x5013;

        public static int TYPE_NODE_PROBE_KEY = 0x5014;

        public static int TYPE_NODE_PROBE_UNREACHABLE = 0x5015;

        public static int TYPE_NODE_PROBE_UNKNOWN = 0x5016;

        public static int TYPE_NODE_LEGACY_FALLBACK = 0x5021;

        public static int TYPE_DNS_SUCCESS_FIRST = 0x2001;

        public static int TYPE_DNS_FAIL_FIRST = 0x2011;

        public static int TYPE_DNS_SUCCESS_MAIN = 0x2002;

        public static int TYPE_DNS_FAIL_MAIN = 0x2012;

        public static int TYPE_DNS_SUCCESS_BACKUP = 0x2003;

        public static int TYPE_DNS_FAIL_BACKUP = 0x2013;

        public static int TYPE_DNS_SUCCESS_INDEPENDENT = 0x2004;

        public static int TYPE_DNS_FAIL_INDEPENDENT = 0x2014;

        public static int TYPE_NAV_SUCCESS_NORMAL = 0x3001;

        public static int TYPE_NAV_FAIL_NORMAL_DISABLED = 0x3011;

        public static int TYPE_NAV_FAIL_NORMAL_TIMEOUT = 0x3012;

        public static int TYPE_NAV_FAIL_NORMAL_STATE_CODE = 0x3013;

        public static int TYPE_NAV_SUCCESS_FALLBACK = 0x3002;

        public static int TYPE_NAV_FAIL_FALLBACK_DISABLED = 0x3014;

        public static int TYPE_NAV_FAIL_FALLBACK_TIMEOUT = 0x3015;

        public static int TYPE_NAV_FAIL_FALLBACK_STATE_CODE = 0x3016;

        public static int TYPE_NAV_SUCCESS_OSS = 0x3003;

        public static int TYPE_NAV_FAIL_OSS_DISABLED = 0x3017;

        public static int TYPE_NAV_FAIL_OSS_TIMEOUT = 0x3018;

        public static int TYPE_NAV_FAIL_OSS_STATE_CODE = 0x3019;

        public static int TYPE_SERVER_SUCCESS = 0x4001;

        public static int TYPE_SERVER_UNCONNECT = 0x4002;

        public static int TYPE_SERVER_KEY = 0x4003;

        /**
         * Server legacy fallback uses 0x4011, while server outcomes such as UNCONNECT and KEY use
         * 0x4002 and 0x4003, so a set second hex digit does not mean failure in this group.
         */
        public static int TYPE_SERVER_LEGACY_FALLBACK = 0x4011;

        private int type;

        private boolean success;

        private String url;

        private String statusCode;

        private long timeConsuming;

        private String probeDetail;

        /**
         * probeIndex and probeTotal stay 0 unless setters run, and toString leaves them and
         * probeDetail out.
         */
        private int probeIndex;

        private int probeTotal;

        /**
         * Leaves type at 0, which matches no constant, success false and every reference null
         * until the setters run.
         */
        public ConnectCheckResultEntity() {

        }

        /**
         * success and type are stored as given, and nothing checks that a FAIL code comes with
         * success false.
         */
        public ConnectCheckResultEntity(boolean success, int type) {
            this.success = success;
            this.type = type;
        }

        public String getProbeDetail() {
            return probeDetail;
        }

        public int getProbeIndex() {
            return probeIndex;
        }

        public int getProbeTotal() {
            return probeTotal;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public long getTimeConsuming() {
            return timeConsuming;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setProbeDetail(String probeDetail) {
            this.probeDetail = probeDetail;
        }

        public void setProbeIndex(int probeIndex) {
            this.probeIndex = probeIndex;
        }

        public void setProbeTotal(int probeTotal) {
            this.probeTotal = probeTotal;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setTimeConsuming(long timeConsuming) {
            this.timeConsuming = timeConsuming;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Writes type, success, url, statusCode and timeConsuming, reusing one separator piece
         * after url and after statusCode. A null url or statusCode prints as null.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(256);
            builder.append(H9036c7ab._se_v1("").intern()).append(H9036c7ab._se_v1("").intern());
            builder.append(type).append(H9036c7ab._se_v1("").intern());
            builder.append(success).append(H9036c7ab._se_v1("").intern());
            builder.append(url);
            String separator = H9036c7ab._se_v1("").intern();
            builder.append(separator).append(H9036c7ab._se_v1("").intern());
            builder.append(statusCode).append(separator).append(H9036c7ab._se_v1("").intern());
            builder.append(timeConsuming).append(H9036c7ab._se_v1("").intern());
            return builder.toString();
        }
    }

    /**
     * The overall outcome is kept apart from the step flags, and nothing here derives it from
     * resultList.
     */
    private boolean success;

    private List<ConnectCheckResultEntity> resultList;

    public List<ConnectCheckResultEntity> getResultList() {
        return resultList;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setResultList(List<ConnectCheckResultEntity> resultList) {
        this.resultList = resultList;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Each subclass repeats this success-then-list layout in its own toString and then appends its
     * extra fields.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(512);
        builder.append(H9036c7ab._se_v1("").intern()).append(H9036c7ab._se_v1("").intern());
        builder.append(success).append(H9036c7ab._se_v1("").intern());
        builder.append(JsonHelper.toJsonArray(resultList)).append(H9036c7ab._se_v1("").intern());
        return builder.toString();
    }
}
