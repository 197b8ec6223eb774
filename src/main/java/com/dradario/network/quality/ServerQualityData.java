/*
 * Tracks the health of one IM server endpoint and turns it into a comparable score. updateQuality
 * records each probe's latency and outcome and keeps success and failure streaks. The report
 * methods count runtime timeouts, disconnects and exceptions and shrink a shared decay factor.
 * markConnectionStart and reportConnectionDuration bracket each session to build up connected
 * time. calculateQualityScore combines these, and resetRuntimeQuality clears the runtime side.
 */
package com.dradario.network.quality;

import android.annotation.SuppressLint;

import apkmanager.stringen.v1.StringDecoder;

import com.dradario.network.entity.IMServerListEntity;
import com.drasano.Logger;

@SuppressLint({"DefaultLocale"})
public class ServerQualityData {
    // Multipliers applied to qualityDecayFactor per runtime issue; the factor stays between
    // MIN_DECAY_FACTOR and MAX_DECAY_FACTOR, so issues can cut a score to a fifth but never to
    // zero.
    private static final double DISCONNECT_DECAY = 0.88d;
    private static final double EXCEPTION_DECAY = 0.85d;
    private static final double MAX_DECAY_FACTOR = 1.0d;
    private static final double MIN_DECAY_FACTOR = 0.2d;
    private static final String TAG = "";
    private static final double TIMEOUT_DECAY = 0.8d;
    private int authFailureCount = 0;
    private boolean connected;
    private int consecutiveFailures;
    private int consecutiveSuccesses;
    private long currentConnectionStartTime = 0;
    private long lastAuthFailureTime = 0;
    private long lastRuntimeIssueTime = 0;
    private long lastUpdateTime;
    private int messageTimeoutCount = 0;
    private final String ip;
    private boolean isCurrentlyConnected = false;
    private long latency;
    private final int port;
    // Starts at 1.0 and only resetRuntimeQuality raises it again; e.g. eight timeouts give 0.8^8 ≈
    // 0.168, which the 0.2 floor lifts to 0.2.
    private double qualityDecayFactor = MAX_DECAY_FACTOR;
    private int runtimeDisconnectCount = 0;
    private int runtimeExceptionCount = 0;
    private final String serverId;
    private long totalConnectionDuration = 0;

    // Copies identity and the listed latency but starts disconnected, so calculateQualityScore
    // returns 0 until updateQuality reports a success.
    public ServerQualityData(IMServerListEntity.IMServerEndpoint iMServerEndpoint) {
        this.serverId = iMServerEndpoint.getServerId();
        this.ip = iMServerEndpoint.getIp();
        this.port = iMServerEndpoint.getPort();
        this.latency = iMServerEndpoint.getLatency();
        this.connected = false;
        this.lastUpdateTime = System.currentTimeMillis();
        this.consecutiveFailures = 0;
        this.consecutiveSuccesses = 0;
    }

    // Finished sessions come from totalConnectionDuration; a session opened by markConnectionStart
    // and not yet closed adds its elapsed time, so the result grows while connected.
    private double getTotalConnectionMinutes() {
        double minutes = ((double) this.totalConnectionDuration) / 60000.0d;
        if (this.isCurrentlyConnected && this.currentConnectionStartTime > 0) {
            minutes += ((double) (System.currentTimeMillis() - this.currentConnectionStartTime)) / 60000.0d;
        }
        return minutes;
    }

    // Score from latency and success streaks, scaled by the decay factor and a bonus for connected time
    public int calculateQualityScore() {
        if (!this.connected) {
            return 0;
        }
        int score = 100;
        if (this.latency > 600) {
            score = 100 - (int) ((this.latency - 600) / 10);
        }
        if (this.consecutiveFailures > 0) {
            score -= this.consecutiveFailures * 5;
        }
        if (this.consecutiveSuccesses > 3) {
            score += Math.min(10, this.consecutiveSuccesses - 3);
        }
        // Clamped to 0..100 before decay, so the streak bonus cannot lift the base above 100 and
        // heavy penalties floor at 0.
        double weightedScore = ((double) Math.max(0, Math.min(100, score))) * this.qualityDecayFactor;
        double totalConnectionMinutes = getTotalConnectionMinutes();
        if (totalConnectionMinutes > 0.0d) {
            weightedScore *= Math.min(1.5d, 1.0d + ((totalConnectionMinutes / 10.0d) * 0.05d));
        }
        return (int) weightedScore;
    }

    public int getAuthFailureCount() {
        return this.authFailureCount;
    }

    public int getConsecutiveFailures() {
        return this.consecutiveFailures;
    }

    public int getConsecutiveSuccesses() {
        return this.consecutiveSuccesses;
    }

    public String getIp() {
        return this.ip;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public long getLatency() {
        return this.latency;
    }

    public int getMessageTimeoutCount() {
        return this.messageTimeoutCount;
    }

    public int getPort() {
        return this.port;
    }

    public double getQualityDecayFactor() {
        return this.qualityDecayFactor;
    }

    public int getRuntimeDisconnectCount() {
        return this.runtimeDisconnectCount;
    }

    public int getRuntimeExceptionCount() {
        return this.runtimeExceptionCount;
    }

    public String getServerId() {
        return this.serverId;
    }

    // Connected time is reported in hours, while the score also counts any open session's elapsed
    // time.
    public String getStatisticsSummary() {
        Object[] objArr = new Object[]{this.serverId, Long.valueOf(this.latency), this.connected ? StringDecoder._se_v1("").intern() : StringDecoder._se_v1("").intern(), Integer.valueOf(this.runtimeDisconnectCount), Integer.valueOf(this.runtimeExceptionCount), Integer.valueOf(this.messageTimeoutCount), Double.valueOf(this.qualityDecayFactor), Integer.valueOf(this.authFailureCount), Double.valueOf(((double) this.totalConnectionDuration) / 3600000.0d), Integer.valueOf(calculateQualityScore())};
        return String.format(StringDecoder._se_v1("").intern(), objArr);
    }

    public long getTotalConnectionDuration() {
        return this.totalConnectionDuration;
    }

    public boolean isConnected() {
        return this.connected;
    }

    // Calling this again while a session is open restarts the clock and drops the unreported
    // elapsed time.
    public void markConnectionStart() {
        this.isCurrentlyConnected = true;
        this.currentConnectionStartTime = System.currentTimeMillis();
        Logger.logCustomWithTag(StringDecoder._se_v1("").intern(), String.format(StringDecoder._se_v1("").intern(), new Object[]{this.serverId, Long.valueOf(this.currentConnectionStartTime)}));
    }

    // Auth failures are only counted and logged; calculateQualityScore does not use them.
    public void recordAuthFailure() {
        this.authFailureCount++;
        this.lastAuthFailureTime = System.currentTimeMillis();
        Logger.logCustomWithTag(StringDecoder._se_v1("").intern(), String.format(StringDecoder._se_v1("").intern(), new Object[]{this.serverId, Integer.valueOf(this.authFailureCount)}));
    }

    // Adds the caller's duration in milliseconds, not time since markConnectionStart, and closes
    // the live session so it is not counted twice.
    public void reportConnectionDuration(long duration) {
        this.totalConnectionDuration += duration;
        this.isCurrentlyConnected = false;
        this.currentConnectionStartTime = 0;
        Logger.logCustomWithTag(StringDecoder._se_v1("").intern(), String.format(StringDecoder._se_v1("").intern(), new Object[]{this.serverId, Double.valueOf(((double) duration) / 60000.0d), Double.valueOf(((double) this.totalConnectionDuration) / 3600000.0d)}));
    }

    // Timeouts decay by 0.8, the harshest of the three issue types.
    public void reportMessageTimeout() {
        this.messageTimeoutCount++;
        this.lastRuntimeIssueTime = System.currentTimeMillis();
        this.qualityDecayFactor = Math.max(MIN_DECAY_FACTOR, this.qualityDecayFactor * TIMEOUT_DECAY);
        Logger.logWarnWithTag(StringDecoder._se_v1("").intern(), String.format(StringDecoder._se_v1("").intern(), new Object[]{this.serverId, Integer.valueOf(this.messageTimeoutCount), Double.valueOf(this.qualityDecayFactor)}));
    }

    // Disconnects decay by 0.88; from 1.0 two give 0.7744.
    public void reportRuntimeDisconnect(String reason) {
        this.runtimeDisconnectCount++;
        this.lastRuntimeIssueTime = System.currentTimeMillis();
        this.qualityDecayFactor = Math.max(MIN_DECAY_FACTOR, this.qualityDecayFactor * DISCONNECT_DECAY);
        Logger.logWarnWithTag(StringDecoder._se_v1("").intern(), String.format("", new Object[]{this.serverId, reason, Integer.valueOf(this.runtimeDisconnectCount), Double.valueOf(this.qualityDecayFactor)}));
    }

    // Exceptions decay by 0.85; a null throwable logs an empty message.
    public void reportRuntimeException(Throwable throwable) {
        this.runtimeExceptionCount++;
        this.lastRuntimeIssueTime = System.currentTimeMillis();
        this.qualityDecayFactor = Math.max(MIN_DECAY_FACTOR, this.qualityDecayFactor * EXCEPTION_DECAY);
        Logger.logWarnWithTag(StringDecoder._se_v1("").intern(), String.format("", new Object[]{this.serverId, Integer.valueOf(this.runtimeExceptionCount), Double.valueOf(this.qualityDecayFactor), throwable != null ? throwable.getMessage() : ""}));
    }

    // Restores the decay factor to 1.0 and clears counters and accumulated time, but keeps
    // latency, connection state and streaks.
    public void resetRuntimeQuality() {
        this.runtimeDisconnectCount = 0;
        this.runtimeExceptionCount = 0;
        this.messageTimeoutCount = 0;
        this.totalConnectionDuration = 0;
        this.lastRuntimeIssueTime = 0;
        this.qualityDecayFactor = MAX_DECAY_FACTOR;
        this.authFailureCount = 0;
        this.lastAuthFailureTime = 0;
        this.isCurrentlyConnected = false;
        this.currentConnectionStartTime = 0;
        Logger.logCustomWithTag(StringDecoder._se_v1("").intern(), String.format(StringDecoder._se_v1("").intern(), new Object[]{this.serverId}));
    }

    // A success zeroes the failure streak and a failure zeroes the success streak, so at most one
    // is nonzero; latency is stored even for failed probes.
    public void updateQuality(long latency, boolean connected) {
        this.latency = latency;
        this.connected = connected;
        this.lastUpdateTime = System.currentTimeMillis();
        if (connected) {
            this.consecutiveSuccesses++;
            this.consecutiveFailures = 0;
            return;
        }
        this.consecutiveFailures++;
        this.consecutiveSuccesses = 0;
    }
}
