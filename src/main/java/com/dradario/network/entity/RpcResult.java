/*
 * Immutable record of one RPC call: the returned value, the URL called and the time taken in
 * milliseconds. All three are final fields set in the constructor, with no setters. toString lists
 * them in that order.
 */
package com.dradario.network.entity;

import apkmanager.stringen.v1.StringDecoder;

public class RpcResult {
    private final long costTimeMs;
    private final String rpcUrl;
    private final String value;

    /**
     * Nothing is validated here, so value and rpcUrl may be null and then print as "null";
     * costTimeMs is stored as given.
     */
    public RpcResult(String value, String rpcUrl, long costTimeMs) {
        this.value = value;
        this.rpcUrl = rpcUrl;
        this.costTimeMs = costTimeMs;
    }

    public long getCostTimeMs() {
        return this.costTimeMs;
    }

    public String getRpcUrl() {
        return this.rpcUrl;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.value);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.rpcUrl);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.costTimeMs);
        sb.append("");
        return sb.toString();
    }
}
