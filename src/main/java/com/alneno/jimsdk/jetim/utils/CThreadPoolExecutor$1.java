/*
 * Starts a fresh thread named by threadName to run task; each run makes a new CThreadFactory at
 * priority 2, so the thread counter starts at 1.
 */
package com.alneno.jimsdk.jetim.utils;

/**
 * 用指定名称创建新线程并执行任务
 */
class CThreadPoolExecutor$1 implements Runnable {
    public String threadName;
    public Runnable task;

    @Override
    public void run() {
        CThreadPoolExecutor.CThreadFactory cThreadFactory = new CThreadPoolExecutor.CThreadFactory(threadName, 2);
        Thread thread = cThreadFactory.newThread(task);
        thread.start();
    }
}
