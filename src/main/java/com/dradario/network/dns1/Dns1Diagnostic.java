/*
 * Runs a cancellable lookup of endpoints for an app key: it loads a payload from each source in
 * turn, TCP-probes the endpoints found and reports per-source diagnostics plus the first source
 * whose probe succeeded. diagnose gates on the config and app key, then calls probeSource for the
 * main DNS domain, the backup domain and finally the bin source, stopping at the first winner.
 * Dns1SourceLoader fetches payloads and Dns1TcpProbe tests them. The shared cancelled flag is
 * checked between steps, and cancel also stops both helpers.
 */
package com.dradario.network.dns1;

import apkmanager.stringen.v1.H9036c7ab;

import com.drasano.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Dns1Diagnostic implements Dns1CancelHandle {

    private static final String TAG = "";

    /**
     * Set by cancel and never reset, so once cancelled an instance returns failed results for any
     * later run.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    private final Dns1Config config;
    private final Dns1SourceLoader loader;
    private final Dns1TcpProbe probe;

    public Dns1Diagnostic(Dns1Config config) {
        this.config = config;
        this.loader = new Dns1SourceLoader(config);
        this.probe = new Dns1TcpProbe();
    }

    public boolean isCancelled() {
        return cancelled.get();
    }

    /**
     * Used for early exits: the result holds a single MAIN_DNS diagnostic carrying the message and
     * no winner, so isSuccessful is false and the endpoint and URL lists are empty.
     */
    public static Dns1DiagnosticResult failedResult(String diag) {
        List<Dns1SourceDiag> sources = new ArrayList<Dns1SourceDiag>();
        sources.add(new Dns1SourceDiag(Dns1Source.MAIN_DNS, false, diag, 0, null, 0L));
        return new Dns1DiagnosticResult(sources, null, null, null);
    }

    public Dns1DiagnosticResult diagnose(String appKey) {
        String tag = H9036c7ab._se_v1("").intern();
        if (!config.enabled) {
            Logger.logDebugRaw(tag, H9036c7ab._se_v1("").intern());
            return failedResult(H9036c7ab._se_v1("").intern());
        }
        // Checks run in order (enabled flag, app key label, full config validation, then
        // cancellation), and each ends in a failed result before any source is loaded.
        if (!Dns1Config.isValidLabel(appKey)) {
            Logger.logDebugRaw(tag, H9036c7ab._se_v1("").intern());
            return failedResult(H9036c7ab._se_v1("").intern());
        }
        try {
            config.validate();
        } catch (IllegalStateException ex) {
            return failedResult(H9036c7ab._se_v1("").intern());
        }
        if (cancelled.get()) {
            return failedResult(H9036c7ab._se_v1("").intern());
        }

        List<Dns1SourceDiag> sourceDiags = new ArrayList<Dns1SourceDiag>();
        List<Dns1Endpoint> resultEndpoints = Collections.emptyList();
        List<String> resultHttpUrls = Collections.emptyList();
        Dns1Source winner = null;

        // Try the main DNS source, then the backup DNS source, then the bin source.
        Outcome mainOutcome = probeSource(Dns1Source.MAIN_DNS, appKey, config.mainDomain);
        sourceDiags.add(mainOutcome.diag);
        if (mainOutcome.diag.hasSuccessfulProbe()) {
            winner = Dns1Source.MAIN_DNS;
            resultEndpoints = mainOutcome.diag.getSuccessfulEndpoints();
            resultHttpUrls = mainOutcome.httpUrls;
        } else if (!cancelled.get() && config.backupDomain != null && !config.backupDomain.isEmpty()) {
            Outcome backupOutcome = probeSource(Dns1Source.BACKUP_DNS, appKey, config.backupDomain);
            sourceDiags.add(backupOutcome.diag);
            if (backupOutcome.diag.hasSuccessfulProbe()) {
                winner = Dns1Source.BACKUP_DNS;
                resultEndpoints = backupOutcome.diag.getSuccessfulEndpoints();
                resultHttpUrls = backupOutcome.httpUrls;
            }
        }

        // The bin source runs whenever neither DNS source won, including when the backup was
        // skipped, but cancellation stops it too.
        if (winner == null && !cancelled.get()) {
            Outcome binOutcome = probeSource(Dns1Source.BIN, appKey, null);
            sourceDiags.add(binOutcome.diag);
            if (binOutcome.diag.hasSuccessfulProbe()) {
                winner = Dns1Source.BIN;
                resultEndpoints = binOutcome.diag.getSuccessfulEndpoints();
                resultHttpUrls = binOutcome.httpUrls;
            }
        }

        return new Dns1DiagnosticResult(sourceDiags, winner, resultEndpoints, resultHttpUrls);
    }

    /**
     * Returns an Outcome whose diagnostic records elapsed time since entry; a cancel, a parse
     * failure or an empty payload yields a diagnostic with no probe results and an empty URL list.
     */
    public final Outcome probeSource(Dns1Source source, String appKey, String dnsDomain) {
        String tag = H9036c7ab._se_v1("").intern();
        long sourceStart = System.currentTimeMillis();

        if (cancelled.get()) {
            return new Outcome(
                    new Dns1SourceDiag(source, false, H9036c7ab._se_v1("").intern(), 0, null, 0L),
                    null);
        }

        Dns1Payload payload;
        try {
            // BIN loads by app key alone, while DNS sources resolve within the given domain, which
            // diagnose passes as null for BIN.
            if (source == Dns1Source.BIN) {
                payload = loader.loadPayload(appKey);
            } else {
                payload = loader.resolvePayload(dnsDomain, appKey);
            }
        } catch (Dns1ParseException ex) {
            Logger.logDebugRaw(tag, H9036c7ab._se_v1("").intern()
                    + source
                    + H9036c7ab._se_v1("").intern()
                    + (System.currentTimeMillis() - sourceStart)
                    + H9036c7ab._se_v1("").intern()
                    + ex.getMessage());
            long elapsed = System.currentTimeMillis() - sourceStart;
            return new Outcome(
                    new Dns1SourceDiag(source, false, ex.getMessage(), 0, null, elapsed),
                    null);
        }

        // Re-checked after loading, so a cancel that arrives during the load skips probing.
        if (cancelled.get()) {
            long elapsed = System.currentTimeMillis() - sourceStart;
            return new Outcome(
                    new Dns1SourceDiag(source, false, H9036c7ab._se_v1("").intern(), 0, null, elapsed),
                    null);
        }

        // An empty or null payload passes true as the second diagnostic argument, unlike the
        // parse-failure and cancellation branches, which pass false.
        if (payload == null || payload.tcp.isEmpty()) {
            Logger.logDebugRaw(tag, H9036c7ab._se_v1("").intern()
                    + source);
            long elapsed = System.currentTimeMillis() - sourceStart;
            return new Outcome(
                    new Dns1SourceDiag(source, true, H9036c7ab._se_v1("").intern(), 0, null, elapsed),
                    null);
        }

        // Probe budget: time left of a 9 s deadline, clamped to between 1 s and 4 s.
        long remaining = 9000L - (System.currentTimeMillis() - sourceStart);
        // If loading took 6,500 ms, remaining is 2,500 and the budget is 2,500 ms; after 2,000 ms
        // it caps at 4,000; after 8,800 ms remaining is 200 and the floor lifts it to 1,000.
        long probeBudget = Math.min(4000L, Math.max(remaining, 1_000L));
        List probeResults = probe.probeAll(payload.tcp, probeBudget);
        // Counts the payload endpoints, not the probe results.
        int resultCount = payload.tcp.size();

        long elapsed = System.currentTimeMillis() - sourceStart;
        Dns1SourceDiag diag = new Dns1SourceDiag(source, true, "", resultCount, probeResults, elapsed);
        Logger.logDebugRaw(tag, H9036c7ab._se_v1("").intern()
                + source
                + H9036c7ab._se_v1("").intern()
                + diag);

        return new Outcome(diag, payload.httpUrls);
    }

    @Override
    public void cancel() {
        cancelled.set(true);
        loader.cancel();
        probe.cancel();
    }

    public static final class Outcome {
        final Dns1SourceDiag diag;
        final List<String> httpUrls;

        public Outcome(Dns1SourceDiag diag, List<String> httpUrls) {
            this.diag = diag;
            // Normalizing null to an empty list lets diagnose hand httpUrls on without null
            // checks.
            this.httpUrls = httpUrls == null ? Collections.<String>emptyList() : httpUrls;
        }
    }
}
