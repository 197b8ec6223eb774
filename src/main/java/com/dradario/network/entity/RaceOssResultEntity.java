/*
 * Holds a parsed result: app identity (appKey, appName, version), three client credential strings,
 * a ping interval, a merge flag, one NavBucket, and a tree of endpoints. Gson's @SerializedName
 * maps the JSON keys ping_interval_second and is_merge_version onto interval and isMerge, and the
 * other fields use their own names. Endpoints nest as EndpointsBean (http and tcp), then
 * EndpointBean (ipList and dnsList), then NodeInfo (ip and sort). Each toString passes nested
 * values to JsonHelper, and the top-level one reports credentials only as present or empty.
 */
package com.dradario.network.entity;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.annotations.SerializedName;
import com.dradario.network.util.JsonHelper;

import java.io.Serializable;
import java.util.List;

public class RaceOssResultEntity {
    private String appKey;
    private String appName;
    /**
     * The bucket reuses NavConfigEntity.NavBucket, so its url and bucketType print through that
     * class's toString.
     */
    private NavConfigEntity.NavBucket bucket;
    /**
     * In toString, each credential field is only tested with TextUtils.isEmpty, which treats null
     * and zero-length strings the same.
     */
    private String clientCer;
    private String clientKey;
    private String clientP12;
    private EndpointsBean endpoints;
    /**
     * The JSON key comes from the annotation, so renaming the field leaves the key unchanged, but
     * editing the annotation changes what Gson reads and writes.
     */
    @SerializedName("ping_interval_second")
    private int interval;
    /**
     * The accessors for this flag are isMerge and setMerge, not getIsMerge.
     */
    @SerializedName("is_merge_version")
    private boolean isMerge;
    private String version;

    /**
     * The NodeInfo elements are Serializable too, so Java serialization of these lists also
     * depends on the List implementation stored.
     */
    public static class EndpointBean implements Serializable {
        private List<NodeInfo> dnsList;
        private List<NodeInfo> ipList;

        public List<NodeInfo> getDnsList() {
            return this.dnsList;
        }

        public List<NodeInfo> getIpList() {
            return this.ipList;
        }

        public void setDnsList(List<NodeInfo> dnsList) {
            this.dnsList = dnsList;
        }

        public void setIpList(List<NodeInfo> ipList) {
            this.ipList = ipList;
        }

        @Override // java.lang.Object
        public String toString() {
            StringBuilder sb = new StringBuilder(256);
            sb.append(StringDecoder._se_v1("").intern());
            sb.append(StringDecoder._se_v1("").intern());
            // ipList is printed before dnsList, the reverse of the declaration order.
            sb.append(JsonHelper.toJsonArray(this.ipList));
            sb.append(StringDecoder._se_v1("").intern());
            sb.append(JsonHelper.toJsonArray(this.dnsList));
            sb.append(StringDecoder._se_v1("").intern());
            return sb.toString();
        }
    }

    /**
     * Holds one EndpointBean per protocol, and either may be null if it is never set.
     */
    public static class EndpointsBean implements Serializable {
        private EndpointBean http;
        private EndpointBean tcp;

        public EndpointBean getHttp() {
            return this.http;
        }

        public EndpointBean getTcp() {
            return this.tcp;
        }

        public void setHttp(EndpointBean http) {
            this.http = http;
        }

        public void setTcp(EndpointBean tcp) {
            this.tcp = tcp;
        }

        @Override // java.lang.Object
        public String toString() {
            StringBuilder sb = new StringBuilder(256);
            sb.append(StringDecoder._se_v1("").intern());
            sb.append(StringDecoder._se_v1("").intern());
            sb.append(JsonHelper.nullSafeToString(this.http));
            sb.append(StringDecoder._se_v1("").intern());
            sb.append(JsonHelper.nullSafeToString(this.tcp));
            sb.append(StringDecoder._se_v1("").intern());
            return sb.toString();
        }
    }

    public static class NodeInfo implements Serializable {
        private String ip;
        private int sort;

        /**
         * This is the only constructor, so sort starts at 0 until setSort is called.
         */
        public NodeInfo(String ip) {
            this.ip = ip;
        }

        public String getIp() {
            return this.ip;
        }

        public int getSort() {
            return this.sort;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        @Override // java.lang.Object
        public String toString() {
            StringBuilder sb = new StringBuilder(128);
            sb.append(StringDecoder._se_v1("").intern());
            sb.append(StringDecoder._se_v1("").intern());
            sb.append(this.ip);
            sb.append(StringDecoder._se_v1("").intern());
            sb.append(StringDecoder._se_v1("").intern());
            sb.append(this.sort);
            sb.append(StringDecoder._se_v1("").intern());
            return sb.toString();
        }
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getAppName() {
        return this.appName;
    }

    public NavConfigEntity.NavBucket getBucket() {
        return this.bucket;
    }

    public String getClientCer() {
        return this.clientCer;
    }

    public String getClientKey() {
        return this.clientKey;
    }

    public String getClientP12() {
        return this.clientP12;
    }

    public EndpointsBean getEndpoints() {
        return this.endpoints;
    }

    public int getInterval() {
        return this.interval;
    }

    public String getVersion() {
        return this.version;
    }

    public boolean isMerge() {
        return this.isMerge;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBucket(NavConfigEntity.NavBucket bucket) {
        this.bucket = bucket;
    }

    public void setClientCer(String clientCer) {
        this.clientCer = clientCer;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public void setClientP12(String clientP12) {
        this.clientP12 = clientP12;
    }

    public void setEndpoints(EndpointsBean endpoints) {
        this.endpoints = endpoints;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setMerge(boolean isMerge) {
        this.isMerge = isMerge;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder(512);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.version);
        // The separator is decoded once and reused after version, appKey, appName and each
        // credential marker.
        String separator = StringDecoder._se_v1("").intern();
        sb.append(separator);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.appKey);
        sb.append(separator);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.appName);
        sb.append(separator);
        sb.append(StringDecoder._se_v1("").intern());
        // Credentials are never printed, only whether they are present
        boolean cerEmpty = TextUtils.isEmpty(this.clientCer);
        // Both marker strings are decoded once and shared by all three credential checks below.
        String presentText = StringDecoder._se_v1("").intern();
        String emptyText = StringDecoder._se_v1("").intern();
        sb.append(cerEmpty ? emptyText : presentText);
        sb.append(separator);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(TextUtils.isEmpty(this.clientP12) ? emptyText : presentText);
        sb.append(separator);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(TextUtils.isEmpty(this.clientKey) ? emptyText : presentText);
        sb.append(separator);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(JsonHelper.nullSafeToString(this.endpoints));
        sb.append(StringDecoder._se_v1("").intern());
        // The boolean prints as true or false.
        sb.append(this.isMerge);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.interval);
        sb.append(StringDecoder._se_v1("").intern());
        // The bucket goes through JsonHelper.nullSafeToString, as the endpoints do above.
        sb.append(JsonHelper.nullSafeToString(this.bucket));
        sb.append(StringDecoder._se_v1("").intern());
        return sb.toString();
    }
}
