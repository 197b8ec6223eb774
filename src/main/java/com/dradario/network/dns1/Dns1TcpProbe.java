package com.dradario.network.dns1;

import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.race.RaceTcpByECDHTask;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 端点 TCP 探测：并发连接各端点（超时/不可达），连通后做一次 ECDH 密钥交换
 * （{@link RaceTcpByECDHTask}），两步都成功才算可用。
 */
public final class Dns1TcpProbe implements Dns1CancelHandle {

    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    private final List<RaceTcpByECDHTask> running = new CopyOnWriteArrayList<>();
    private volatile ExecutorService pool;

    /** 探测全部端点，按输入顺序返回结果；预算用尽仍未结束的记为超时 */
    public List<Dns1ProbeResult> probeAll(List<Dns1Endpoint> endpoints, long budgetMs) {
        List<Dns1ProbeResult> results = new ArrayList<>();
        if (endpoints == null || endpoints.isEmpty()) {
            return results;
        }
        ExecutorService executor = newPool(endpoints.size());
        List<Future<Dns1ProbeResult>> futures = new ArrayList<>();
        for (Dns1Endpoint endpoint : endpoints) {
            futures.add(executor.submit(() -> probe(endpoint, budgetMs)));
        }
        long deadline = System.currentTimeMillis() + budgetMs;
        for (int i = 0; i < futures.size(); i++) {
            Dns1ProbeResult result;
            try {
                long left = Math.max(1L, deadline - System.currentTimeMillis());
                result = futures.get(i).get(left, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                result = new Dns1ProbeResult(endpoints.get(i), false,
                        cancelled.get() ? Dns1ProbeResult.FailType.CANCELLED : Dns1ProbeResult.FailType.TIMEOUT, budgetMs);
            }
            results.add(result);
        }
        shutdown(executor);
        return results;
    }

    /** 返回最先探测成功的端点；全部失败或超时返回 null */
    public Dns1Endpoint firstReachable(List<Dns1Endpoint> endpoints, long timeoutMs) {
        if (endpoints == null || endpoints.isEmpty()) {
            return null;
        }
        ExecutorService executor = newPool(endpoints.size());
        ExecutorCompletionService<Dns1ProbeResult> completion = new ExecutorCompletionService<>(executor);
        for (Dns1Endpoint endpoint : endpoints) {
            completion.submit(() -> probe(endpoint, timeoutMs));
        }
        long deadline = System.currentTimeMillis() + timeoutMs;
        try {
            for (int i = 0; i < endpoints.size() && !cancelled.get(); i++) {
                long left = deadline - System.currentTimeMillis();
                Future<Dns1ProbeResult> done = left > 0 ? completion.poll(left, TimeUnit.MILLISECONDS) : null;
                if (done == null) {
                    break;
                }
                Dns1ProbeResult result = done.get();
                if (result.success) {
                    return result.endpoint;
                }
            }
        } catch (Exception ignored) {
            // 视为无可用端点
        } finally {
            shutdown(executor);
        }
        return null;
    }

    public Dns1ProbeResult probe(Dns1Endpoint endpoint, long timeoutMs) {
        long start = System.currentTimeMillis();
        if (cancelled.get()) {
            return new Dns1ProbeResult(endpoint, false, Dns1ProbeResult.FailType.CANCELLED, 0L);
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(endpoint.host, endpoint.port), (int) Math.max(1L, timeoutMs));
        } catch (SocketTimeoutException e) {
            return new Dns1ProbeResult(endpoint, false, Dns1ProbeResult.FailType.TIMEOUT, System.currentTimeMillis() - start);
        } catch (Exception e) {
            return new Dns1ProbeResult(endpoint, false, Dns1ProbeResult.FailType.UNREACHABLE, System.currentTimeMillis() - start);
        }
        RaceTcpByECDHTask task = new RaceTcpByECDHTask("", endpoint.toHostPort(), 1, new ConnectErrorEntity());
        running.add(task);
        try {
            task.execute();
            return new Dns1ProbeResult(endpoint, true, null, System.currentTimeMillis() - start);
        } catch (Exception e) {
            return new Dns1ProbeResult(endpoint, false,
                    cancelled.get() ? Dns1ProbeResult.FailType.CANCELLED : Dns1ProbeResult.FailType.KEY_EXCHANGE,
                    System.currentTimeMillis() - start);
        } finally {
            running.remove(task);
        }
    }

    private ExecutorService newPool(int size) {
        ExecutorService executor = Executors.newFixedThreadPool(Math.min(size, 8), r -> {
            Thread t = new Thread(r, "dns1-probe");
            t.setDaemon(true);
            return t;
        });
        pool = executor;
        return executor;
    }

    private void shutdown(ExecutorService executor) {
        executor.shutdownNow();
        for (RaceTcpByECDHTask task : running) {
            task.cancel();
        }
    }

    @Override
    public void cancel() {
        cancelled.set(true);
        ExecutorService executor = pool;
        if (executor != null) {
            shutdown(executor);
        }
    }
}
