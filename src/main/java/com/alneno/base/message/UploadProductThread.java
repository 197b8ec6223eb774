package com.alneno.base.message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 生产者：按提交顺序把上传任务交给上传队列，由 AttachUploadManager 逐个取出执行
 */
public class UploadProductThread implements Runnable {
    private final BlockingQueue<UploadTask> taskQueue;
    private final BlockingQueue<UploadTask> pending = new LinkedBlockingQueue<>();

    public UploadProductThread(BlockingQueue<UploadTask> taskQueue) {
        this.taskQueue = taskQueue;
    }

    public void addTask(UploadTask task) {
        pending.offer(task);
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                taskQueue.put(pending.take());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
