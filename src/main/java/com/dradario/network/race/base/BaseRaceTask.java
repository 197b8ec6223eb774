package com.dradario.network.race.base;

import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.exception.RaceException;
import com.drasano.Logger;

/**
 * 竞速任务基类：保存优先级与连接错误实体，统一生成失败异常并写入失败记录。
 */
public abstract class BaseRaceTask<T> implements RaceTask<T> {

    public final String TAG = getClass().getSimpleName();
    public final int priority;
    public final ConnectErrorEntity connectError;

    protected BaseRaceTask(int priority, ConnectErrorEntity connectError) {
        this.priority = priority;
        this.connectError = connectError;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    /** 生成失败异常，并记入失败列表与日志 */
    public RaceException updateConnectError(String errorType, String message) {
        return updateConnectError(errorType, message, true);
    }

    /**
     * 生成失败异常
     *
     * @param errorType  错误类型
     * @param message    失败详情
     * @param isWriteLog 是否记入失败列表与日志（取消等预期内的失败不记）
     */
    public RaceException updateConnectError(String errorType, String message, boolean isWriteLog) {
        RaceException exception = new RaceException(message);
        exception.setErrorType(errorType);
        if (isWriteLog) {
            Logger.logWarnWithTag(TAG, getTag() + " " + message);
            if (getFailureList() != null) {
                getFailureList().add(new RaceFailure(getTag(), exception));
            }
        }
        return exception;
    }
}
