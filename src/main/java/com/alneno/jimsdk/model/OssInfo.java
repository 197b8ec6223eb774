/*
 * Model read through Gson for a storage connection. It holds certificate, key and P12 contents, a
 * URL, app identity fields, a merge flag, a ping interval and an id-exists flag. It also holds
 * HTTP and TCP endpoints, each split into IP and DNS node lists. @Keep stops code shrinking from
 * renaming or removing these classes, so reflective field mapping still matches the JSON. toString
 * reports whether each credential is set instead of printing its contents.
 */
package com.alneno.jimsdk.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.annotations.SerializedName;
import com.dradario.network.entity.RaceOssResultEntity.NodeInfo;

import java.io.Serializable;
import java.util.List;

@Keep
public class OssInfo {
    private String clientCer;
    private String url;
    private String clientKey;
    private EndpointsBean endpoints;
    private String clientP12;
    private String appKey;
    /**
     * Gson fills this from the JSON key given here instead of the field name. A missing key leaves
     * the field false.
     */
    @SerializedName("is_merge_version")
    private boolean isMerge;
    private String version;
    private String appName;
    /**
     * Read from its own JSON key. When the key is absent the field stays 0, so code reading
     * getInterval receives 0 rather than an error.
     */
    @SerializedName("ping_interval_second")
    private int    interval;
    private boolean idExist;

    public boolean isIdExist() {
        return idExist;
    }

    public void setIdExist(boolean idExist) {
        this.idExist = idExist;
    }

    public String getClientCer() {
        return clientCer;
    }

    public String getUrl() {
        return url;
    }

    public String getClientKey() {
        return clientKey;
    }

    public EndpointsBean getEndpoints() {
        return endpoints;
    }

    public String getClientP12() {
        return clientP12;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isMerge() {
        return isMerge;
    }

    public String getVersion() {
        return version;
    }

    public String getAppName() {
        return appName;
    }

    public int getInterval() {
        return interval;
    }

    @Keep
    public static class EndpointsBean implements Serializable {

        private EndpointBean http;
        private EndpointBean tcp;

        public EndpointBean getHttp() {
            return http;
        }

        public EndpointBean getTcp() {
            return tcp;
        }

        public void setHttp(EndpointBean http) {
            this.http = http;
        }

        public void setTcp(EndpointBean tcp) {
            this.tcp = tcp;
        }

        @Override
        public String toString() {
            return StringDecoder._se_v1("").intern() + http +
                    StringDecoder._se_v1("").intern() + tcp +
                    "";
        }

        @Keep
        public static class EndpointBean {
            private List<NodeInfo> ipList;
            private List<NodeInfo> dnsList;

            public List<NodeInfo> getDnsList() {
                return dnsList;
            }

            public List<NodeInfo> getIpList() {
                return ipList;
            }

            public void setDnsList(List<NodeInfo> dnsList) {
                this.dnsList = dnsList;
            }

            public void setIpList(List<NodeInfo> ipList) {
                this.ipList = ipList;
            }

            @Override
            public String toString() {
                // Lists print their elements through List.toString, and a null list prints as
                // "null".
                return StringDecoder._se_v1("").intern() + ipList +
                        StringDecoder._se_v1("").intern() + dnsList +
                        "";
            }
        }
    }

    public void setClientCer(String clientCer) {
        this.clientCer = clientCer;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public void setEndpoints(EndpointsBean endpoints) {
        this.endpoints = endpoints;
    }

    public void setClientP12(String clientP12) {
        this.clientP12 = clientP12;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setMerge(boolean merge) {
        isMerge = merge;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public String toString() {
        // The identity values are printed first, each followed by a closing quote. The credential
        // part below reuses the same present and empty texts for all three credentials.
        String head = StringDecoder._se_v1("").intern() + version + '\'' +
                StringDecoder._se_v1("").intern() + appKey + '\'' +
                StringDecoder._se_v1("").intern() + appName + '\'' +
                StringDecoder._se_v1("").intern();
        // TextUtils.isEmpty treats null and a zero-length string the same way. A certificate that
        // was never set and one set to "" both print the empty text.
        boolean cerEmpty = TextUtils.isEmpty(clientCer);
        // certificate and key contents are not printed, only whether they are set
        String presentText = StringDecoder._se_v1("").intern();
        String emptyText = StringDecoder._se_v1("").intern();
        // After the credential flags, only url and idExist are printed as values. Endpoints print
        // through EndpointsBean.toString, which in turn prints each EndpointBean's two lists.
        return head +
                (cerEmpty ? emptyText : presentText) + '\'' +
                StringDecoder._se_v1("").intern() + (TextUtils.isEmpty(clientP12) ? emptyText : presentText) + '\'' +
                StringDecoder._se_v1("").intern() + (TextUtils.isEmpty(clientKey) ? emptyText : presentText) + '\'' +
                StringDecoder._se_v1("").intern() + url + '\'' +
                StringDecoder._se_v1("").intern() + idExist +
                StringDecoder._se_v1("").intern() + endpoints +
                '}';
    }
}
