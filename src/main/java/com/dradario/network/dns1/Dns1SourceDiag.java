package com.dradario.network.dns1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 单个来源的诊断：是否取到载荷、失败原因、候选端点数、各端点探测结果与耗时。
 */
public final class Dns1SourceDiag {
    public final Dns1Source source;
    public final boolean fetchOk;
    public final String failReason;
    public final int candidateCount;
    public final List<Dns1ProbeResult> probes;
    public final long costMs;

    public Dns1SourceDiag(Dns1Source source, boolean fetchOk, String failReason, int candidateCount,
                          List<Dns1ProbeResult> probes, long costMs) {
        this.source = source;
        this.fetchOk = fetchOk;
        this.failReason = failReason == null ? "" : failReason;
        this.candidateCount = candidateCount;
        this.probes = probes == null ? Collections.<Dns1ProbeResult>emptyList() : probes;
        this.costMs = costMs;
    }

    public boolean hasSuccessfulProbe() {
        for (Dns1ProbeResult probe : probes) {
            if (probe.success) {
                return true;
            }
        }
        return false;
    }

    public List<Dns1Endpoint> getSuccessfulEndpoints() {
        List<Dns1Endpoint> out = new ArrayList<>();
        for (Dns1ProbeResult probe : probes) {
            if (probe.success) {
                out.add(probe.endpoint);
            }
        }
        return out;
    }

    @Override
    public String toString() {
        return source + " fetchOk=" + fetchOk + " reason=" + failReason + " candidates=" + candidateCount
                + " probes=" + probes + " cost=" + costMs + "ms";
    }
}
