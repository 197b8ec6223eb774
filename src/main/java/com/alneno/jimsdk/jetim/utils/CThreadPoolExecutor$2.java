/*
 * Removes task from the shared task map, then submits it to whichever pool is current, so the map
 * no longer holds it once it is queued.
 */
package com.alneno.jimsdk.jetim.utils;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 从任务表移除任务并交给线程池执行
 */
class CThreadPoolExecutor$2 implements Runnable {
    public Runnable task;

    @Override
    public void run() {
        CThreadPoolExecutor.getTaskMap().remove(task);

        ThreadPoolExecutor threadPool = CThreadPoolExecutor.getThreadPool();
        threadPool.execute(task);
    }
}
