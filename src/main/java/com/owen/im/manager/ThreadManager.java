/*
 * Three lazily created thread pools share one design. Each public static field is null until its
 * getter first runs, and the getter creates it once under the ThreadManager class lock. Each pool
 * object only stores its sizes; its ThreadPoolExecutor is built on the first execute call. Every
 * submission then logs the executor's task counts at debug level.
 */
package com.owen.im.manager;

import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {
    public static ThreadPool commonPool;
    public static GroupThreadPool groupPool;
    public static IOThreadPool ioPool;


    /**
     * 创建普通线程池
     */
    public static ThreadPool getCommonPool() {
        // The double check lets later calls skip the lock once the pool exists; the fields are
        // public and can also be read directly.
        if (commonPool == null) {
            synchronized (ThreadManager.class) {
                if (commonPool == null) {
                    // 5 core threads, 5 maximum threads and a 1-second keep-alive. With an
                    // unbounded queue the pool never grows past the core size, so extra tasks wait
                    // in the queue.
                    commonPool = new ThreadPool(5, 5, 1);
                }
            }
        }
        return commonPool;
    }

    /**
     * 获取群组线程池
     */
    public static GroupThreadPool getGroupPool() {
        if (groupPool == null) {
            synchronized (ThreadManager.class) {
                if (groupPool == null) {
                    // 10 core threads and 10 maximum threads, created on the same pattern as
                    // getCommonPool.
                    groupPool = new GroupThreadPool(10, 10, 1);
                }
            }
        }
        return groupPool;
    }

    /**
     * 获取IO线程池
     */
    public static IOThreadPool getIoPool() {
        if (ioPool == null) {
            synchronized (ThreadManager.class) {
                if (ioPool == null) {
                    // Same sizes as the group pool, but it is a separate instance with its own
                    // executor.
                    ioPool = new IOThreadPool(10, 10, 1);
                }
            }
        }
        return ioPool;
    }


    /**
     * The constructor is private, so only ThreadManager creates instances. The size fields are
     * read once, when the executor is built.
     */
    public static class IOThreadPool {
        // 核心池的大小
        public int corePoolSize;
        // 线程最大数
        public int maxPoolSize;
        // 保持时间
        public long keepAliveTime;
        // 线程池执行器
        public ThreadPoolExecutor executor;

        private IOThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public void execute(Runnable runnable) {
            if (executor == null) {
                // The executor is built on the first submission from the current field values;
                // changing the fields afterwards has no effect. Because the queue is unbounded,
                // AbortPolicy rejects work only once the executor has shut down.
                executor = new ThreadPoolExecutor(
                        this.corePoolSize,// 核心池大小
                        this.maxPoolSize,// 最大线程数
                        this.keepAliveTime,// 保持时间
                        TimeUnit.SECONDS, // 保持时间单位
                        new LinkedBlockingQueue<Runnable>(),// 用于存放等待任务的队列
                        Executors.defaultThreadFactory(),// 默认的线程工厂
                        new ThreadPoolExecutor.AbortPolicy() // 拒绝策略：丢掉任务并且抛出异常
                );
            }
            // The task may already be running on a new thread before the counts below are read.
            executor.execute(runnable);


            // 线程池状态
            int poolNum = executor.getActiveCount();// 获取活动的线程数
            // These counts are approximate snapshots, because worker threads update them
            // concurrently.
            long taskNum = executor.getCompletedTaskCount();// 获取已完成的任务数
            long createTask = executor.getTaskCount();// 获取已创建的任务数
            int waitingNum = executor.getQueue().size();// 获取等待队列中的任务数

            // Logs the counts and the runnable on every submission.
            Log.d(StringDecoder._se_v1("").intern(), String.format("", createTask, poolNum, taskNum, waitingNum, runnable));
        }
    }


    /**
     * Built like IOThreadPool, with the 10-thread sizes passed in by getGroupPool.
     */
    public static class GroupThreadPool {
        // 核心池的大小
        public int corePoolSize;
        // 线程最大数
        public int maxPoolSize;
        // 保持时间
        public long keepAliveTime;
        // 线程池执行器
        public ThreadPoolExecutor executor;

        private GroupThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public void execute(Runnable runnable) {
            // Built lazily on first use, just like IOThreadPool's executor, with an unbounded
            // queue and abort-on-reject.
            if (executor == null) {
                executor = new ThreadPoolExecutor(
                        this.corePoolSize,// 核心池大小
                        this.maxPoolSize,// 最大线程数
                        this.keepAliveTime,// 保持时间
                        TimeUnit.SECONDS, // 保持时间单位
                        new LinkedBlockingQueue<Runnable>(),// 用于存放等待任务的队列
                        Executors.defaultThreadFactory(),// 默认的线程工厂
                        new ThreadPoolExecutor.AbortPolicy() // 拒绝策略：丢掉任务并且抛出异常
                );
            }
            executor.execute(runnable);


            // 线程池状态
            int poolNum = executor.getActiveCount();// 获取活动的线程数
            long taskNum = executor.getCompletedTaskCount();// 获取已完成的任务数
            long createTask = executor.getTaskCount();// 获取已创建的任务数
            int waitingNum = executor.getQueue().size();// 获取等待队列中的任务数

            Log.d(StringDecoder._se_v1("").intern(), String.format("", createTask, poolNum, taskNum, waitingNum, runnable));
        }
    }


    /**
     * Built like the other two pools and used by getCommonPool with 5 threads.
     */
    public static class ThreadPool {
        // 核心池的大小
        public int corePoolSize;
        // 线程最大数
        public int maxPoolSize;
        // 保持时间
        public long keepAliveTime;
        // 线程池执行器
        public ThreadPoolExecutor executor;


        private ThreadPool(int corePoolSize,
                           int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }


        public void execute(Runnable runnable) {
            // Built on first submission, so a pool that never gets a task never starts any
            // threads.
            if (executor == null) {
                executor = new ThreadPoolExecutor(
                        this.corePoolSize,// 核心池大小
                        this.maxPoolSize,// 最大线程数
                        this.keepAliveTime,// 保持时间
                        TimeUnit.SECONDS, // 保持时间单位
                        new LinkedBlockingQueue<Runnable>(),// 用于存放等待任务的队列
                        Executors.defaultThreadFactory(),// 默认的线程工厂
                        new ThreadPoolExecutor.AbortPolicy() // 拒绝策略：丢掉任务并且抛出异常
                );
            }
            executor.execute(runnable);


            // 线程池状态
            int poolNum = executor.getActiveCount();// 获取活动的线程数
            long taskNum = executor.getCompletedTaskCount();// 获取已完成的任务数
            long createTask = executor.getTaskCount();// 获取已创建的任务数
            int waitingNum = executor.getQueue().size();// 获取等待队列中的任务数

            // Logs the same snapshot of counts as the other pools.
            Log.d(StringDecoder._se_v1("").intern(), String.format("", createTask, poolNum, taskNum, waitingNum, runnable));
        }
    }

}
