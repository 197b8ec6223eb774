/*
 * Immutable summary of a diagnostic run: the per-source diagnostics in the order diagnose added
 * them, the winning source, and its endpoints and HTTP URLs. The constructor copies each list into
 * an unmodifiable one and turns null into an empty list. Later changes to the caller's lists
 * therefore do not show through, and the getters never return null.
 */
package com.dradario.network.dns1;

import apkmanager.stringen.v1.H9036c7ab;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Dns1DiagnosticResult {

    private final List<Dns1SourceDiag> sources;
    private final Dns1Source winnerSource;
    private final List<Dns1Endpoint> endpoints;
    private final List<String> httpUrls;

    public Dns1DiagnosticResult(List<Dns1SourceDiag> sources,
                                 Dns1Source winnerSource,
                                 List<Dns1Endpoint> endpoints,
                                 List<String> httpUrls) {
        this.sources = sources == null
                ? Collections.<Dns1SourceDiag>emptyList()
                : Collections.unmodifiableList(new ArrayList<Dns1SourceDiag>(sources));
        this.winnerSource = winnerSource;
        this.endpoints = endpoints == null
                ? Collections.<Dns1Endpoint>emptyList()
                : Collections.unmodifiableList(new ArrayList<Dns1Endpoint>(endpoints));
        this.httpUrls = httpUrls == null
                ? Collections.<String>emptyList()
                : Collections.unmodifiableList(new ArrayList<String>(httpUrls));
    }

    /**
     * Needs both a winner and at least one endpoint; a result from failedResult has neither.
     */
    public boolean isSuccessful() {
        return winnerSource != null && !endpoints.isEmpty();
    }

    public List<Dns1Endpoint> getEndpoints() {
        return endpoints;
    }

    public List<Dns1SourceDiag> getSources() {
        return sources;
    }

    @Override
    public String toString() {
        return H9036c7ab._se_v1("").intern()
                + isSuccessful()
                + H9036c7ab._se_v1("").intern()
                + winnerSource
                + H9036c7ab._se_v1("").intern()
                + endpoints.size()
                + H9036c7ab._se_v1("").intern()
                + sources + H9036c7ab._se_v1("").intern();
    }
}
