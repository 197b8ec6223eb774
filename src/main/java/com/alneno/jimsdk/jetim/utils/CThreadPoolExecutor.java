/*
 * Holds process-wide executors and handles to the main thread as static state. threadPool is built
 * lazily by createThreadPool and swapped through setThreadPool. When threadPool rejects a task,
 * CHandlerException logs every thread's stack, shuts the pool down, builds a replacement and
 * resubmits the task. fixedThreadPool is a separate pool with a fixed number of threads. Both
 * pools get their threads from CThreadFactory, which names each thread with a running counter and
 * marks it as a daemon. Class loading needs the Android main looper.
 */
package com.alneno.jimsdk.jetim.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程管理类
 */
public class CThreadPoolExecutor {
    public static final String TAG = "";

    /**
     * 当前设备可用处理器核心数
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    //核心线程数，介于2到4之间
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    /**
     * With 8 cores the core size is max(2, min(7, 4)) = 4 and the maximum is 8*2+1 = 17; with 2
     * cores they are max(2, min(1, 4)) = 2 and 5.
     */
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * Runs during class initialization while threadPool is still null, so createThreadPool builds
     * the pool here.
     */
    public static ThreadPoolExecutor threadPool = createThreadPool();

    /**
     * Uses CORE_POOL_SIZE daemon threads at priority 4 with the unbounded queue that
     * newFixedThreadPool supplies, so it never grows beyond that size.
     */
    public static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(CORE_POOL_SIZE, new CThreadFactory(StringDecoder._se_v1("").intern(), 4));

    public static Thread mainThread;
    public static Handler mainHandler;
    /**
     * Shared map from which CThreadPoolExecutor$2 removes a task when it hands that task to the
     * pool.
     */
    public static HashMap taskMap;

    public static String getTag() {
        return TAG;
    }


    public static ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }

    /**
     * Returns its argument; passing null lets the next createThreadPool call build a new pool.
     */
    public static ThreadPoolExecutor setThreadPool(ThreadPoolExecutor threadPool) {
        CThreadPoolExecutor.threadPool = threadPool;
        return threadPool;
    }

    /**
     * Returns the existing pool unless threadPool is null, because createThreadPool only builds
     * when the field is null.
     */
    public static ThreadPoolExecutor getDefaultThreadPool() {
        return createThreadPool();
    }

    public static HashMap getTaskMap() {
        return taskMap;
    }

    static {
        // Reading the main looper here ties class initialization to Android; mainHandler posts
        // work to the main thread.
        mainThread = Looper.getMainLooper().getThread();
        mainHandler = new Handler(Looper.getMainLooper());
        taskMap = new HashMap<>();
    }

    /**
     * 创建线程池方法（单例模式）
     */
    public static ThreadPoolExecutor createThreadPool() {
        // Threads above the core count exit after 30 idle seconds. The pool grows beyond the core
        // size only once the 128-slot queue is full, and rejects tasks once MAX_POOL_SIZE threads
        // are busy as well.
        if (threadPool == null) {
            // 队列上限128，超出时由CHandlerException处理
            threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(128), new CThreadFactory(StringDecoder._se_v1("").intern(), 3),
                    new CHandlerException());
        }

        return threadPool;
    }

    public static class CThreadFactory implements ThreadFactory {
        public String namePrefix;
        public int priority;

        public CThreadFactory(String name, int priority) {
            this.namePrefix = name;
            this.priority = priority;
        }

        //线程计数
        public AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // Names are the prefix, a fixed separator and the counter, which starts at 1; the
            // third thread from a factory gets 3.
            Thread thread = new Thread(runnable, namePrefix + StringDecoder._se_v1("").intern() + threadCount.getAndIncrement());

            // Daemon threads never hold the JVM open when it is shutting down.
            thread.setDaemon(true);
            thread.setPriority(priority);
            return thread;
        }
    }

    /**
     * Overrides AbortPolicy's rejectedExecution without calling it, so a rejection never throws;
     * the private constructor leaves creation to this class alone.
     */
    public static class CHandlerException extends ThreadPoolExecutor.AbortPolicy {
        private CHandlerException() {
        }

        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {

            Log.d(TAG, StringDecoder._se_v1("").intern() + runnable);
            //记录所有线程堆栈
            SentryLogcatAdapter.d(TAG, dumpAllThreads().toString());

            //关闭当前线程池并重新创建
            if (!getThreadPool().isShutdown()) {
                getThreadPool().shutdown();
                // Clearing the field is what lets getDefaultThreadPool below build a new pool;
                // after shutdown the old pool still runs tasks already queued on it.
                setThreadPool(null);
            }
            setThreadPool(getDefaultThreadPool());
            // 被拒的任务交给新线程池执行
            getThreadPool().execute(runnable);

        }
    }

    public static StringBuilder dumpAllThreads() {
        StringBuilder sb = new StringBuilder();

        // Takes a snapshot of every live thread's stack at this moment, with one header per thread
        // followed by one line per frame.
        Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
        Set<Thread> threads = allStackTraces.keySet();
        for (Thread thread : threads) {
            sb.append(StringDecoder._se_v1("").intern()).append(thread.getName());
            String lineEnd = StringDecoder._se_v1("").intern();
            sb.append(lineEnd);
            StackTraceElement[] stackTraceElements = allStackTraces.get(thread);
            for (int i = 0; i < stackTraceElements.length; i++) {
                sb.append(StringDecoder._se_v1("").intern()).append(stackTraceElements[i]).append(lineEnd);
            }
        }
        return sb;
    }
}
