package com.dradario.network.race.base;

import java.util.List;

/**
 * 竞速任务：{@link RaceExecutor} 并发执行，最快成功者胜出，其余被取消。
 */
public interface RaceTask<T> {

    /** 执行任务，失败时抛出异常 */
    T execute() throws Exception;

    /** 取消任务（关闭连接等） */
    void cancel();

    /** 任务标识（地址等），用于日志与失败记录 */
    String getTag();

    /** 优先级：同时提交时优先级高的先提交 */
    int getPriority();

    /** 本任务失败记录写入的列表 */
    List getFailureList();
}
