package com.owen.im.internal.connect.core.factory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 连接层线程池：boss 线程跑连接/重连，work 线程跑心跳等任务
 */
public class ExecutorServiceFactory {

    private ExecutorService bossPool;
    private ExecutorService workPool;

    public synchronized void initBossLoopGroup() {
        if (bossPool == null || bossPool.isShutdown()) {
            bossPool = Executors.newSingleThreadExecutor();
        }
    }

    public synchronized void initWorkLoopGroup() {
        if (workPool == null || workPool.isShutdown()) {
            workPool = Executors.newFixedThreadPool(2);
        }
    }

    public void execBossTask(Runnable r) {
        initBossLoopGroup();
        bossPool.execute(r);
    }

    public void execWorkTask(Runnable r) {
        initWorkLoopGroup();
        workPool.execute(r);
    }

    public synchronized void destroy() {
        if (bossPool != null) {
            bossPool.shutdownNow();
            bossPool = null;
        }
        if (workPool != null) {
            workPool.shutdownNow();
            workPool = null;
        }
    }
}
