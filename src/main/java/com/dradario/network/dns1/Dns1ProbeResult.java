package com.dradario.network.dns1;

/**
 * 单个端点的 TCP 探测结果。
 */
public final class Dns1ProbeResult {

    /** 探测失败的类型 */
    public enum FailType {
        NONE,
        TIMEOUT,
        UNREACHABLE,
        KEY_EXCHANGE,
        CANCELLED
    }

    public final Dns1Endpoint endpoint;
    public final boolean success;
    public final FailType failType;
    public final long costMs;

    public Dns1ProbeResult(Dns1Endpoint endpoint, boolean success, FailType failType, long costMs) {
        this.endpoint = endpoint;
        this.success = success;
        this.failType = success ? FailType.NONE : failType;
        this.costMs = costMs;
    }

    @Override
    public String toString() {
        return endpoint + (success ? " ok " : " " + failType + " ") + costMs + "ms";
    }
}
