/*
 * Keeps one process-wide ThreadPool and runs submitted Runnables on a ThreadPoolExecutor.
 * getInstance creates the holder the first time it is called, and the holder creates its executor
 * only on the first execute call. After each submission, execute reads the executor's counters and
 * writes a debug log line.
 */
package com.alneno.jimsdk.manager;

import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {
    /**
     * Public and writable from outside the class. getInstance builds a pool only while this is
     * null, so any value stored here first is what callers get back.
     */
    public static ThreadPool instance;





    /**
     * 获取线程池
     */
    public static ThreadPool getInstance() {
        // The outer check skips locking once the pool exists. The inner check, made under the
        // class lock, stops two racing first callers from each building a pool.
        if (instance == null) {
            synchronized (ThreadManager.class) {
                // Core and maximum are both 10, so the pool never grows past 10 threads. Because
                // the queue is unbounded, tasks beyond those 10 wait in the queue and are not
                // rejected.
                if (instance == null) {
                    //获取当前设备有几个处理器（结果未使用）
                    Runtime.getRuntime().availableProcessors();
                    // 参数一：核心线程数
                    // 参数二：最大线程数
                    // 参数三：线程空闲时间（存活时间）
                    instance = new ThreadPool(10, 10, 1L);
                }
            }
        }
        return instance;
    }

    /**
     * Holds the pool settings until the executor is built. Changing these public fields after the
     * first execute has no effect on the executor that already exists.
     */
    public static class ThreadPool {
        // 核心线程数
        public int corePoolSize;
        // 最大线程数
        public int maximumPoolSize;
        // 存活时间
        public long keepAliveTime;
        // 线程池
        public ThreadPoolExecutor executor;

        /**
         * Private, so the only instance is the one getInstance creates. The constructor stores
         * settings and starts no threads.
         */
        private ThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        /**
         * 线程池执行一个runnable方法
         *
         * @param runnable 要执行的任务
         */
        public void execute(Runnable runnable) {
            // Created on the first submitted task, using the sizes stored at that moment. Later
            // calls reuse the same executor.
            if (executor == null) {
                executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                        // 时间单位：秒
                        TimeUnit.SECONDS,
                        // 任务队列（无界队列）
                        // 注意：线程池先判断等待队列是否已满，之后才去判断最大线程数
                        // 无界队列不会出现等待队列已满的情况
                        new LinkedBlockingQueue<Runnable>(),
                        //创建线程的工厂方法
                        Executors.defaultThreadFactory(),
                        //线程池拒绝任务时的处理策略，抛异常
                        new ThreadPoolExecutor.AbortPolicy());
            }
            // While fewer than 10 threads exist, a new thread starts for the task; otherwise the
            // task waits in the queue. If the executor rejects the task, AbortPolicy throws
            // RejectedExecutionException to the caller.
            executor.execute(runnable);
            // These are snapshots taken just after submission. The task counts are approximate
            // while tasks are running, so the logged numbers can lag behind the real state.
            int    activeCount   = executor.getActiveCount();
            long   completedTaskCount  = executor.getCompletedTaskCount();
            long   taskCount  = executor.getTaskCount();
            int    queueSize = executor.getQueue().size();

            String message = String.format("", taskCount, activeCount, completedTaskCount, queueSize, runnable);
            Log.d(StringDecoder._se_v1("").intern(), message);
        }
    }


    public static class IOThreadPool{
    }



}
