package com.dradario.network.race.base;

import com.drasano.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.RaceTaskCanceller;

/**
 * 竞速执行器：并发执行一组 {@link RaceTask}。
 * <ul>
 *   <li>{@link #executeRace()}：返回最先成功的结果，其余任务随即取消；超时后全部取消</li>
 *   <li>{@link #executeAllWithCallback}：等待全部任务结束（或超时），逐个回调结果</li>
 * </ul>
 */
public class RaceExecutor<T> {

    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();

    private final String tag;
    private final List<RaceTask<T>> tasks;
    private final long timeoutMillis;
    private final List<RaceFailure> failureList;

    public RaceExecutor(String tag, List<? extends RaceTask<T>> tasks, long timeout, TimeUnit unit, List<RaceFailure> failureList) {
        this.tag = tag;
        this.tasks = new ArrayList<>(tasks);
        this.timeoutMillis = unit.toMillis(timeout);
        this.failureList = failureList;
        // 优先级高的先提交
        Collections.sort(this.tasks, Comparator.comparingInt((RaceTask<T> t) -> t.getPriority()).reversed());
    }

    /** 任务结果回调 */
    public interface TaskCallback<T> {
        void onTaskComplete(RaceTask<T> task, T result, long elapsedTime);

        void onTaskFailed(RaceTask<T> task, Exception exception, long elapsedTime);

        void onAllComplete(EnhancedRaceResult<T> result);
    }

    /** 取消句柄 */
    public interface Cancellable {
        void cancel();
    }

    /** 失败是否因超时：超时异常或耗时已达执行器超时 */
    public boolean isTimeout(Exception e, long elapsedTime) {
        return e instanceof TimeoutException || elapsedTime >= timeoutMillis;
    }

    /** 竞速：返回最先成功的结果 */
    public EnhancedRaceResult<T> executeRace() {
        return run(null, null, true);
    }

    /** 执行全部任务并逐个回调，结束（或超时）后回调 onAllComplete */
    public void executeAllWithCallback(TaskCallback<T> callback, Cancellable[] cancellableHolder) {
        EnhancedRaceResult<T> result = run(callback, cancellableHolder, false);
        if (callback != null) {
            callback.onAllComplete(result);
        }
    }

    private static final class Outcome<T> {
        final RaceTask<T> task;
        final T result;
        final Exception error;
        final long elapsed;

        Outcome(RaceTask<T> task, T result, Exception error, long elapsed) {
            this.task = task;
            this.result = result;
            this.error = error;
            this.elapsed = elapsed;
        }
    }

    private EnhancedRaceResult<T> run(TaskCallback<T> callback, Cancellable[] cancellableHolder, boolean stopOnFirst) {
        List<EnhancedRaceResult.TaskMetric> metrics = new ArrayList<>();
        if (tasks.isEmpty()) {
            return new EnhancedRaceResult<>(null, null, metrics);
        }
        final long start = System.currentTimeMillis();
        final LinkedBlockingQueue<Outcome<T>> outcomes = new LinkedBlockingQueue<>();
        ExecutorService pool = Executors.newFixedThreadPool(tasks.size(), r -> {
            Thread t = new Thread(r, "race-" + THREAD_COUNT.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        if (cancellableHolder != null && cancellableHolder.length > 0) {
            cancellableHolder[0] = () -> {
                tasks.forEach(new RaceTaskCanceller());
                pool.shutdownNow();
            };
        }
        for (RaceTask<T> task : tasks) {
            pool.execute(() -> {
                try {
                    T result = task.execute();
                    outcomes.add(new Outcome<>(task, result, null, System.currentTimeMillis() - start));
                } catch (Exception e) {
                    outcomes.add(new Outcome<>(task, null, e, System.currentTimeMillis() - start));
                }
            });
        }

        T fastest = null;
        RaceTask<T> fastestTask = null;
        List<RaceTask<T>> pending = new ArrayList<>(tasks);
        try {
            while (!pending.isEmpty()) {
                long left = timeoutMillis - (System.currentTimeMillis() - start);
                Outcome<T> outcome = left > 0 ? outcomes.poll(left, TimeUnit.MILLISECONDS) : null;
                if (outcome == null) {
                    break;
                }
                pending.remove(outcome.task);
                boolean success = outcome.error == null && outcome.result != null;
                metrics.add(new EnhancedRaceResult.TaskMetric(outcome.task.getTag(), success, outcome.elapsed,
                        outcome.error == null ? null : String.valueOf(outcome.error)));
                if (success) {
                    if (fastest == null) {
                        fastest = outcome.result;
                        fastestTask = outcome.task;
                    }
                    if (callback != null) {
                        callback.onTaskComplete(outcome.task, outcome.result, outcome.elapsed);
                    }
                    if (stopOnFirst) {
                        break;
                    }
                } else if (callback != null) {
                    Exception e = outcome.error != null ? outcome.error : new IllegalStateException(String.valueOf(outcome.task.getTag()));
                    callback.onTaskFailed(outcome.task, e, outcome.elapsed);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        long elapsed = System.currentTimeMillis() - start;
        // 已有胜出者时其余任务只是落败，否则未结束的任务均为超时
        boolean timedOut = !(stopOnFirst && fastest != null);
        for (RaceTask<T> task : pending) {
            if (timedOut) {
                TimeoutException timeout = new TimeoutException(tag + " " + task.getTag() + " " + elapsed + "ms");
                metrics.add(new EnhancedRaceResult.TaskMetric(task.getTag(), false, elapsed, String.valueOf(timeout)));
                if (failureList != null) {
                    failureList.add(new RaceFailure(task.getTag(), timeout));
                }
                if (callback != null) {
                    callback.onTaskFailed(task, timeout, elapsed);
                }
            }
        }
        pending.forEach(new RaceTaskCanceller());
        pool.shutdownNow();
        Logger.logDebugRaw(tag, String.valueOf(metrics));
        return new EnhancedRaceResult<>(fastest, fastestTask, metrics);
    }
}
