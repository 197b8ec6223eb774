/*
 * Holds one URL and a list of URL strings, with plain accessors; both fields start null. toString
 * prints the url followed by the list rendered with JsonHelper.toQuotedJsonArray.
 */
package com.dradario.network.entity;

import apkmanager.stringen.v1.StringDecoder;

import com.dradario.network.util.JsonHelper;

import java.util.List;

public class RaceTcpResultEntity {
    private String url;
    private List<String> urlList;

    public String getUrl() {
        return this.url;
    }

    public List<String> getUrlList() {
        return this.urlList;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder(256);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.url);
        sb.append(StringDecoder._se_v1("").intern());
        // This list holds plain Strings and uses toQuotedJsonArray, while the NavBucket and
        // NodeInfo lists in the other entities go through toJsonArray.
        sb.append(JsonHelper.toQuotedJsonArray(this.urlList));
        sb.append(StringDecoder._se_v1("").intern());
        return sb.toString();
    }
}
