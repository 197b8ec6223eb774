/*
 * Limits concurrent uploads and runs them on a lazily created thread pool. Calls enter the ready
 * deque through enqueue. promoteCalls moves them to the running deque while fewer than maxRequests
 * are running, then submits them outside the lock. finishedAsyncCall removes a completed call and
 * promotes again, running idleCallback when nothing is left running.
 */
package com.alneno.base.oss.core;

import apkmanager.stringen.v1.StringDecoder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UploadDispatcher {
    public int maxRequests = 64;
    public int maxRequestsPerHost = 5;
    public Runnable idleCallback;
    public ExecutorService executorService;
    public final Deque readyAsyncCalls = new ArrayDeque();
    public final Deque runningAsyncCalls = new ArrayDeque();
    public final Deque runningSyncCalls = new ArrayDeque();

    public static Thread newThread(String name, boolean daemon, Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(daemon);
        return thread;
    }

    public void enqueue(RealBaseUploader.AsyncCall call) {
        synchronized (this) {
            this.readyAsyncCalls.add(call);
        }
        this.promoteCalls();
    }

    public synchronized ExecutorService getExecutorService() {
        if (this.executorService == null) {
            // Core size 0 with a SynchronousQueue means no task waits in a queue: each submission
            // reuses an idle thread or starts a new one, and idle threads exit after 60 seconds.
            this.executorService = new ThreadPoolExecutor(
                    0,
                    Integer.MAX_VALUE,
                    60L,
                    TimeUnit.SECONDS,
                    new SynchronousQueue(),
                    this.threadFactory(StringDecoder._se_v1("").intern(), false));
        }
        return this.executorService;
    }

    public final ThreadFactory threadFactory(final String name, final boolean daemon) {
        return (Runnable runnable) -> UploadDispatcher.newThread(name, daemon, runnable);
    }

    public void finishedAsyncCall(RealBaseUploader.AsyncCall call) {
        this.finish(runningAsyncCalls, call);
    }

    public final void finish(Deque calls, RealBaseUploader.AsyncCall call) {
        Runnable idleCallback;
        synchronized (this) {
            // A call missing from the deque means it was finished twice or never promoted, which
            // is treated as a broken invariant.
            if (!calls.remove(call)) {
                throw new AssertionError(StringDecoder._se_v1("").intern());
            }
            idleCallback = this.idleCallback;
        }
        // Promoting after the removal lets a waiting call take the freed slot. The idle callback
        // runs outside the lock, and only when no calls remain running.
        boolean isRunning = this.promoteCalls();

        if (!isRunning && idleCallback != null) {
            idleCallback.run();
        }
    }

    public final boolean promoteCalls() {
        ArrayList executableCalls = new ArrayList();
        boolean isRunning;
        synchronized(this) {
            Iterator iterator = this.readyAsyncCalls.iterator();
            while(iterator.hasNext()) {
                RealBaseUploader.AsyncCall call = (RealBaseUploader.AsyncCall)iterator.next();
                // Example: with 64 running, nothing moves; after one finishes there are 63, so one
                // ready call, if any, is promoted.
                if (this.runningAsyncCalls.size() >= this.maxRequests) {
                    break;
                }
                iterator.remove();
                executableCalls.add(call);
                this.runningAsyncCalls.add(call);
            }
            isRunning = this.runningCallsCount() > 0;
        }

        // Submitting outside the lock lets executeOn's failure path call back into finish without
        // holding this monitor.
        for (Object executableCall : executableCalls) {
            RealBaseUploader.AsyncCall call = (RealBaseUploader.AsyncCall) executableCall;
            call.executeOn(this.getExecutorService());
        }
        return isRunning;
    }

    public synchronized int runningCallsCount() {
        return this.runningAsyncCalls.size() + this.runningSyncCalls.size();
    }
}
