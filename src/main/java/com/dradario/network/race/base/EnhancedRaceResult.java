package com.dradario.network.race.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 竞速结果：最快的成功结果（无则为 null）与每个任务的耗时指标。
 */
public class EnhancedRaceResult<T> {

    private final T fastestResult;
    private final RaceTask<T> fastestTask;
    private final List<TaskMetric> metrics;

    public EnhancedRaceResult(T fastestResult, RaceTask<T> fastestTask, List<TaskMetric> metrics) {
        this.fastestResult = fastestResult;
        this.fastestTask = fastestTask;
        this.metrics = metrics == null ? Collections.<TaskMetric>emptyList() : new ArrayList<>(metrics);
    }

    public T getFastestResult() {
        return fastestResult;
    }

    public RaceTask<T> getFastestTask() {
        return fastestTask;
    }

    public List<TaskMetric> getMetrics() {
        return metrics;
    }

    /** 单个任务的执行指标 */
    public static class TaskMetric {
        public final String tag;
        public final boolean success;
        public final long elapsedMs;
        public final String error;

        public TaskMetric(String tag, boolean success, long elapsedMs, String error) {
            this.tag = tag;
            this.success = success;
            this.elapsedMs = elapsedMs;
            this.error = error;
        }

        @Override
        public String toString() {
            return tag + (success ? " ok " : " fail ") + elapsedMs + "ms" + (error == null ? "" : " " + error);
        }
    }
}
