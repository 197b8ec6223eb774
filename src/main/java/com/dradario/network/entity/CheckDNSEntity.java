/*
 * Extends the check result with DNS outcomes: a list of NavigationNodeEntity from DNS resolution
 * and a separate IMServerListEntity from independent-domain resolution. Callers set both, and
 * toString prints them after the shared success flag and step list.
 */
package com.dradario.network.entity;

import apkmanager.stringen.v1.H9036c7ab;

import com.dradario.network.util.JsonHelper;

import java.util.List;

public class CheckDNSEntity extends CheckBaseEntity {

    private List<NavigationNodeEntity> dnsResult;    // DNS 解析结果

    private IMServerListEntity independentlyDnsResult;           // 独立域名解析结果

    public List<NavigationNodeEntity> getDnsResult() {
        return dnsResult;
    }

    public IMServerListEntity getIndependentlyDnsResult() {
        return independentlyDnsResult;
    }

    public void setDnsResult(List<NavigationNodeEntity> dnsResult) {
        this.dnsResult = dnsResult;
    }

    public void setIndependentlyDnsResult(IMServerListEntity independentlyDnsResult) {
        this.independentlyDnsResult = independentlyDnsResult;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(512);
        builder.append(H9036c7ab._se_v1("").intern()).append(H9036c7ab._se_v1("").intern());
        builder.append(isSuccess()).append(H9036c7ab._se_v1("").intern());
        builder.append(JsonHelper.toJsonArray(getResultList())).append(H9036c7ab._se_v1("").intern());
        builder.append(JsonHelper.toJsonArray(dnsResult)).append(H9036c7ab._se_v1("").intern());
        // Appended as an object, so null prints as null and anything else uses its own toString.
        // CheckNavEntity and CheckNodeEntity instead route theirs through
        // JsonHelper.nullSafeToString.
        builder.append(independentlyDnsResult).append(H9036c7ab._se_v1("").intern());
        return builder.toString();
    }
}
