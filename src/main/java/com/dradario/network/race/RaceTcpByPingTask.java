/*
 * Checks whether a host is reachable using InetAddress.isReachable, run on a single-thread
 * executor so that the wait can be bounded and cancelled. execute parses host, resolves it,
 * submits the probe, and waits up to 10 seconds while measuring the elapsed time. The volatile
 * cancelled flag is checked before the probe is submitted, inside the probe and after the wait, so
 * a cancel at any point ends the run with a connect error. cancel also interrupts the probe and
 * stops the executor, while execute's finally block shuts the executor down in every case.
 */
package com.dradario.network.race;

import apkmanager.stringen.v1.H9036c7ab;

import com.dradario.network.entity.RaceTcpResultEntity;
import com.dradario.network.race.base.BaseRaceTask;
import com.dradario.network.util.Utils;
import com.drasano.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Ping方式的TCP竞速检测任务，支持取消
 */
public class RaceTcpByPingTask extends BaseRaceTask<RaceTcpResultEntity> {

    /**
     * The base task gets priority 0 and a null connect error entity; host is not set here, so it
     * must be assigned before execute runs.
     */
    protected RaceTcpByPingTask() {
        super(0, null);
    }

    /**
     * Used as the text that gets parsed, as the tag and as the url of a successful result.
     */
    public String host;

    /**
     * Set by cancel from another thread and read by the executing and probe threads, which is why
     * it is volatile.
     */
    public volatile boolean cancelled = false;
    /**
     * Both this field and executor are assigned during execute and read by cancel, so a cancel
     * that runs before assignment finds them null and skips them.
     */
    public volatile Future<?> pingFuture;
    public volatile ExecutorService executor;


    @Override
    public RaceTcpResultEntity execute() {
        final RaceTcpResultEntity raceTcpResultEntity;

        final String separator = H9036c7ab._se_v1("").intern();
        final String errorType = H9036c7ab._se_v1("").intern();

        try {
            try {
                // 解析 URL，提取主机和端口
                final String hostName;
                final int port;
                final Utils.HostPortInfo hostPortInfo;
                try {
                    // Any parse failure, not only IllegalArgumentException, becomes a connect
                    // error that includes the host.
                    hostPortInfo = Utils.parseHostPort(host);
                } catch (Exception e) {
                    throw updateConnectError(
                            errorType,
                            H9036c7ab._se_v1("").intern() + e + 
                            H9036c7ab._se_v1("").intern() + host);
                }
                hostName = hostPortInfo.getHost();
                port = hostPortInfo.getPort();

                String logTag = TAG;
                Logger.logInfoWithTag(logTag,
                        H9036c7ab._se_v1("").intern() + host);

                // 检查是否已被取消
                if (cancelled) {
                    // A cancel that arrived before any work started ends the run without creating
                    // an executor.
                    throw updateConnectError(
                            errorType,
                            H9036c7ab._se_v1("").intern() + host,
                            false);
                }

                // 创建单线程执行器，用于执行ping操作
                executor = Executors.newSingleThreadExecutor();

                // 使用InetAddress.isReachable方法，这是标准的Java网络连通性检测方法
                InetAddress address = InetAddress.getByName(hostName);
                // The clock starts after name resolution, so elapsedTime covers only queueing and
                // the reachability probe.
                long startTime = System.currentTimeMillis();
                pingFuture = executor.submit(
                        new Callable<Boolean>() {
                            @Override
                            public Boolean call() throws IOException {
                                if (cancelled) {
                                    return false;
                                }
                                // The probe's own 10000 ms limit equals the 10 second bound on get
                                // below, so a slow probe can trip either limit first.
                                return address.isReachable(10000);
                            }
                        });

                // get throws TimeoutException after 10 seconds, and throws CancellationException
                // if cancel has cancelled the future; the generic catch handles the second case.
                boolean reachable = (Boolean) pingFuture.get(10, TimeUnit.SECONDS);
                long elapsedTime = System.currentTimeMillis() - startTime;

                // 再次检查是否已被取消
                if (cancelled) {
                    // cancel may have run while this thread was waiting, so a completed result is
                    // discarded in that case.
                    throw updateConnectError(
                            errorType,
                            H9036c7ab._se_v1("").intern() + host,
                            false);
                }

                if (!reachable) {
                    // The error message includes the measured time; for example, a probe that
                    // fails after 10002 ms reports 10002.
                    throw updateConnectError(
                            errorType,
                            H9036c7ab._se_v1("").intern() + host +
                                    H9036c7ab._se_v1("").intern() +
                                    elapsedTime +
                                    H9036c7ab._se_v1("").intern()
                    );
                }

                String logTag1 = TAG;
                Logger.logInfoWithTag(logTag1,
                        H9036c7ab._se_v1("").intern() + host +
                                H9036c7ab._se_v1("").intern() +
                                elapsedTime +
                                H9036c7ab._se_v1("").intern()
                );

                raceTcpResultEntity = new RaceTcpResultEntity();
                raceTcpResultEntity.setUrl(host);

            } catch (TimeoutException e) {
                // After a timeout the probe task is not interrupted here; the finally block calls
                // only shutdown, so the task may keep running until its own limit.
                throw updateConnectError(
                        errorType,
                        H9036c7ab._se_v1("").intern() + host +
                                separator +
                                e
                );
            } catch (ExecutionException e) {
                // The cause is unwrapped so that the message reports the probe's real failure
                // rather than the wrapper.
                Throwable cause = e.getCause();
                // 取消导致的中断
                if (cause instanceof InterruptedException) {
                    // When the probe failed with an InterruptedException, the interrupt flag is
                    // set on this thread before the error is raised.
                    Thread.currentThread().interrupt();
                    throw updateConnectError(
                            errorType,
                            H9036c7ab._se_v1("").intern() + host +
                                    separator +
                                    cause,
                            false);
                }
                throw updateConnectError(
                        errorType,
                        H9036c7ab._se_v1("").intern() + host +
                                separator +
                                cause);
            } catch (Exception e) {
                // Also covers UnknownHostException from name resolution and CancellationException
                // from a cancelled future.
                throw updateConnectError(
                        errorType,
                        H9036c7ab._se_v1("").intern() + host +
                                separator +
                                e
                );
            }
        } finally {
            // 清理资源
            if (executor != null && !executor.isShutdown()) {
                // shutdown lets a probe that is still running finish instead of interrupting it;
                // only cancel uses shutdownNow.
                executor.shutdown();
            }
        }

        return raceTcpResultEntity;
    }

    @Override
    public void cancel() {
        // The flag is set first so that every later check in execute and in the probe sees the
        // cancel.
        cancelled = true;
        String logTag = TAG;
        Logger.logInfoWithTag(logTag,
                H9036c7ab._se_v1("").intern() + host);
        if (pingFuture != null && !pingFuture.isDone()) {
            // Passing true interrupts the worker thread if the probe is already running.
            pingFuture.cancel(true);
        }
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getTag() {
        // The host string serves as this task's identifying tag.
        return host;
    }

    @Override
    public List getFailureList() {
        // Failures are reported through the TCP failure list of the base task's connect error
        // entity.
        return connectError.getTcpFailure();
    }

}
