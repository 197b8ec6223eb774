/*
 * Retries loading a connection config for one key and name pair until it loads, the retry budget
 * runs out, the thread is interrupted, or the updater's current target changes. The updater holds
 * the target key and name and a handle to the refresh future, which it shares with its task
 * through the static getters. reset cancels that future with interruption and clears the target.
 * FreshConfigTask loops: it compares its own key and name with the owner's, asks
 * ConnectConfigManager for the config, and after a null result or an exception counts an attempt,
 * checks the budget and sleeps with growing backoff.
 */
package com.dradario.network;

import apkmanager.stringen.v1.StringDecoder;

import com.drasano.Logger;

import java.util.Objects;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ConnectConfigUpdater {
    public final String logTag = StringDecoder._se_v1("").intern();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Future refreshTask;
    public String targetKey;
    public String targetName;

    public static String getTargetKey(ConnectConfigUpdater updater) {
        return updater.targetKey;
    }

    public static String getTargetName(ConnectConfigUpdater updater) {
        return updater.targetName;
    }

    /**
     * Synchronized so cancelling and clearing happen as one step; cancel(true) interrupts a
     * running task, which then leaves its loop at the interrupt check or through the
     * InterruptedException from its sleep.
     */
    public synchronized void reset() {
        Logger.logDebugRaw(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
        refreshTask = null;
        targetKey = null;
        targetName = null;
    }

    public class FreshConfigTask implements Runnable {
        private final int MAX_RETRY_ATTEMPTS = 3;
        private final long MAX_RETRY_WINDOW_MINUTES = 5;
        public String key;
        public String name;
        public int attempts;
        public long firstAttemptTime;
        public ConnectConfigUpdater owner;

        /**
         * The first failure stamps the start of the retry window that shouldRetry measures from.
         */
        public final void recordAttempt() {
            attempts++;
            if (attempts == 1) {
                firstAttemptTime = System.currentTimeMillis();
            }
        }

        /**
         * Allows up to three failures within five minutes of the first one; for example, three
         * failures after two minutes returns false, while the same count after six minutes clears
         * the counter and returns true.
         */
        public final boolean shouldRetry() {
            if (attempts == 0) {
                return true;
            }

            // The attempt counter starts over once the retry window has passed
            if (System.currentTimeMillis() - firstAttemptTime > TimeUnit.MINUTES.toMillis(MAX_RETRY_WINDOW_MINUTES)) {
                attempts = 0;
                firstAttemptTime = 0;
                return true;
            }

            return attempts < MAX_RETRY_ATTEMPTS;
        }

        /**
         * The delay doubles with each failure and is capped at four seconds: one attempt gives
         * 1000 ms, two give 2000 ms, three or more give 4000 ms.
         */
        public final long computeBackoffDelay() {
            return Math.min(1000L * (1L << (attempts - 1)), 4000);
        }

        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                Logger.logDebugRaw(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + key + StringDecoder._se_v1("").intern() + name + StringDecoder._se_v1("").intern() + attempts + StringDecoder._se_v1("").intern() + firstAttemptTime);

                // Ends quietly once the owner's key or name no longer matches, so a task for an
                // old target stops retrying.
                if (!Objects.equals(key, getTargetKey(owner)) || !Objects.equals(name, getTargetName(owner))) {
                    Logger.logDebugRaw(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + key + StringDecoder._se_v1("").intern() + getTargetKey(owner) + StringDecoder._se_v1("").intern() + name + StringDecoder._se_v1("").intern() + getTargetName(owner));
                    return;
                }

                boolean loaded = false;
                try {
                    // Only a non-null config counts as loaded; a null result and a thrown
                    // exception both count as a failed attempt.
                    loaded = ConnectConfigManager.getInstance().getConnectConfig(key, name, true) != null;

                    if (!loaded) {
                        recordAttempt();
                    }
                } catch (Exception ex) {
                    Logger.logTraceWithTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + key + StringDecoder._se_v1("").intern() + ex);
                    recordAttempt();
                }

                if (loaded) {
                    Logger.logDebugRaw(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + key + StringDecoder._se_v1("").intern() + name + StringDecoder._se_v1("").intern() + attempts);
                    return;
                }

                if (!shouldRetry()) {
                    Logger.logDebugRaw(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + key + StringDecoder._se_v1("").intern() + name + StringDecoder._se_v1("").intern() + attempts + StringDecoder._se_v1("").intern() + firstAttemptTime);
                    break;
                }

                try {
                    Thread.sleep(computeBackoffDelay());
                } catch (InterruptedException ex) {
                    // Restores the interrupt flag that sleep cleared, so the executor thread still
                    // sees the cancellation.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
    }
}
