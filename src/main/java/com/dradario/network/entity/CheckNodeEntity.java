/*
 * Adds three fields to the shared node check result: the server list obtained, a legacyFallback
 * flag and a Dns1DiagnosticResult. All three are plain fields that callers set.
 */
package com.dradario.network.entity;

import apkmanager.stringen.v1.H9036c7ab;

import com.dradario.network.dns1.Dns1DiagnosticResult;
import com.dradario.network.util.JsonHelper;

public class CheckNodeEntity extends CheckBaseEntity {

    private IMServerListEntity serverList;

    private boolean legacyFallback;

    private Dns1DiagnosticResult dns1Result;

    public Dns1DiagnosticResult getDns1Result() {
        return dns1Result;
    }

    public IMServerListEntity getServerList() {
        return serverList;
    }

    public boolean isLegacyFallback() {
        return legacyFallback;
    }

    public void setDns1Result(Dns1DiagnosticResult dns1Result) {
        this.dns1Result = dns1Result;
    }

    public void setLegacyFallback(boolean legacyFallback) {
        this.legacyFallback = legacyFallback;
    }

    public void setServerList(IMServerListEntity serverList) {
        this.serverList = serverList;
    }

    /**
     * Prints success, then serverList, then the step list, which reverses the list-then-extra
     * order used by the sibling classes. legacyFallback and dns1Result are not included.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(512);
        builder.append(H9036c7ab._se_v1("").intern()).append(H9036c7ab._se_v1("").intern());
        builder.append(isSuccess()).append(H9036c7ab._se_v1("").intern());
        builder.append(JsonHelper.nullSafeToString(serverList)).append(H9036c7ab._se_v1("").intern());
        builder.append(JsonHelper.toJsonArray(getResultList())).append(H9036c7ab._se_v1("").intern());
        return builder.toString();
    }
}
