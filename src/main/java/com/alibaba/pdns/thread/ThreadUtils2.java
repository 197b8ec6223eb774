/*
 * Supplies executors that wrap each task so it runs under a numbered thread name at priority 10,
 * then puts back the thread's previous name and priority. HandlerExecutor posts wrapped tasks to
 * one dedicated HandlerThread, either immediately or after a delay. Delayed tasks can be cancelled
 * through a map from the caller's runnable to the wrapper that was posted. WrappedExecutor passes
 * wrapped tasks to an executor supplied by executorProvider, or to AsyncTask.THREAD_POOL_EXECUTOR.
 * Both executor instances are created while the class initializes.
 */
package com.alibaba.pdns.thread;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.pdns.log.Logger;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadUtils2 {
    /**
     * Shared by all wrapped runs. getAndIncrement gives each run a distinct suffix even when
     * several threads run at once.
     */
    private static final AtomicInteger threadCounter = new AtomicInteger(0);
    /**
     * Marks a priority that could not be read, which makes restorePriority do nothing.
     */
    private static final int unsetPriority = Integer.MIN_VALUE;
    public static final DelayedExecutor handlerExecutor = new HandlerExecutor();
    public static final Executor wrappedExecutor = new WrappedExecutor();
    public static ExecutorProvider executorProvider = null;
    private static final String emptyText = "";

    // Runs the task under a numbered thread name at background priority, then restores both
    private static Runnable wrapRunnable(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                String generateThreadName = StringDecoder._se_v1(ThreadUtils2.emptyText).intern();
                // The new name is a decoded prefix plus the counter value, such as prefix0 and
                // then prefix1. The thread's old name is kept so it can be restored afterwards.
                String swapThreadName = ThreadUtils2.swapThreadName(generateThreadName + ThreadUtils2.getThreadCounter().getAndIncrement());
                int raiseThreadPriority = ThreadUtils2.raiseThreadPriority();
                try {
                    Runnable runnable2 = runnable;
                    if (runnable2 != null) {
                        runnable2.run();
                    }
                } catch (Exception e) {
                    Logger.print(StringDecoder._se_v1(ThreadUtils2.emptyText).intern());
                }
                ThreadUtils2.restorePriority(raiseThreadPriority);
                ThreadUtils2.setThreadName(swapThreadName);
            }
        };
    }

    private static String swapThreadName(String str) {
        String name = Thread.currentThread().getName();
        Thread.currentThread().setName(str);
        return name;
    }

    public static void setThreadName(String str) {
        Thread.currentThread().setName(str);
    }

    private static int raiseThreadPriority() {
        int i = unsetPriority;
        try {
            i = Process.getThreadPriority(Process.myTid());
            // Priority 10 is Android's background level. The previous value is returned for
            // restoring, or the sentinel if reading the priority threw.
            if (10 != i) {
                Process.setThreadPriority(10);
            }
        } catch (Exception e) {
            Logger.e(StringDecoder._se_v1(emptyText).intern(), e.getMessage());
        }
        return i;
    }

    public static void restorePriority(int i) {
        if (unsetPriority == i) {
            return;
        }
        try {
            // Skips the system call when the thread already has the saved priority.
            if (i != Process.getThreadPriority(Process.myTid())) {
                Process.setThreadPriority(i);
            }
        } catch (Exception e) {
            Logger.e(StringDecoder._se_v1(emptyText).intern(), e.getMessage());
        }
    }

    public static Runnable wrap(Runnable runnable) {
        return wrapRunnable(runnable);
    }

    public static String renameThread(String str) {
        return swapThreadName(str);
    }

    static AtomicInteger getThreadCounter() {
        return threadCounter;
    }

    public static class HandlerExecutor implements DelayedExecutor {
        private final HandlerThread handlerThread;
        private final Handler handler;
        /**
         * Maps each caller runnable to the wrapper that was actually posted, because
         * removeCallbacks only cancels the same object that was posted.
         */
        private final Map<Runnable, Runnable> pendingTasks;

        private HandlerExecutor() {
            this.pendingTasks = new ConcurrentHashMap();
            HandlerThread thread = new HandlerThread(StringDecoder._se_v1(ThreadUtils2.emptyText).intern());
            this.handlerThread = thread;
            // The thread must be started before getLooper can return a looper for the Handler.
            thread.start();
            this.handler = new Handler(thread.getLooper());
        }

        @Override // com.alibaba.pdns.thread.DelayedExecutor
        public void execute(Runnable runnable) {
            if (runnable != null) {
                this.handler.post(ThreadUtils2.wrap(runnable));
            }
        }

        @Override // com.alibaba.pdns.thread.DelayedExecutor
        public void executeDelayed(Runnable runnable, long delayMillis) {
            if (runnable != null) {
                Runnable wrap = ThreadUtils2.wrap(runnable);
                // A zero or negative delay runs the task at once and does not record it, so remove
                // cannot cancel it.
                if (0 < delayMillis) {
                    this.pendingTasks.put(runnable, wrap);
                    this.handler.postDelayed(wrap, delayMillis);
                    return;
                }
                execute(wrap);
            }
        }

        @Override // com.alibaba.pdns.thread.DelayedExecutor
        public void remove(Runnable runnable) {
            Runnable runnable2;
            // A null runnable, or one that was never posted with a delay, is ignored.
            if (runnable == null || (runnable2 = this.pendingTasks.get(runnable)) == null) {
                return;
            }
            this.handler.removeCallbacks(runnable2);
        }
    }

    public interface ExecutorProvider {
        Executor getExecutor();
    }

    public static class WrappedExecutor implements Executor {
        private final Executor delegate;

        private WrappedExecutor() {
            Executor executor = null;
            // The provider is read only once, when this executor is constructed during the class's
            // static initialization.
            ExecutorProvider executorProvider = ThreadUtils2.executorProvider;
            if (executorProvider != null) {
                executor = executorProvider.getExecutor();
            }
            // If there is no provider, or the provider returns null, tasks go to the shared
            // AsyncTask thread pool.
            this.delegate = executor == null ? AsyncTask.THREAD_POOL_EXECUTOR : executor;
        }

        @Override // java.util.concurrent.Executor
        public void execute(Runnable runnable) {
            // Null tasks are silently dropped rather than passed to the delegate.
            if (runnable != null) {
                this.delegate.execute(ThreadUtils2.wrap(runnable));
            }
        }
    }
}
