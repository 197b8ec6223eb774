/*
 * Runs one reconnection session at a time: start records the target, registers a connection-status
 * listener once, publishes state events, and then either reuses stored boot info or races for
 * fresh boot info over the direct or enterprise path. A valid racing result hands the TCP
 * addresses to the connection manager, while a failed one schedules a retry on the main-looper
 * handler after an exponential backoff. Every async callback and delayed retry carries the
 * generation it began under and is dropped once start or reset has bumped the counter. The
 * generation, retryCount, connectTarget and direct fields are the shared session state.
 */
package com.alneno.base.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.drasano.Logger;
import com.drasano.code.ErrorCodeBuilder;
import com.owen.im.OIM;
import com.owen.im.internal.listener.SimpleConnectListener;
import com.alneno.base.racing.direct.DirectManager;
import com.alneno.base.racing.enterprise.EnterpriseManagerEX;
import com.alneno.base.racing.interfaces.DirectCallback;
import com.alneno.base.racing.interfaces.RacingCallback;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.model.BootInfo;

import java.util.concurrent.ThreadLocalRandom;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ConnectionRecoveryCoordinator {

    /**
     * State codes carried in ConnectionStateEvent; the listener maps connection statuses 0 to 3
     * onto CONNECTING, CONNECTED, WAITING and FAILED.
     */
    public static final int STATE_IDLE       = 0;
    public static final int STATE_RACING     = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED  = 3;
    public static final int STATE_FAILED     = 4;
    public static final int STATE_WAITING    = 5;

    /**
     * Immutable event posted on the bus; generation lets subscribers ignore events from a
     * superseded session.
     */
    public static class ConnectionStateEvent {
        public final int                              state;
        public final String                           message;
        public final int                              generation;
        public ConnectionStateEvent(int state, String message, int generation) {
            this.state     = state;
            this.message   = message;
            this.generation = generation;
        }
    }

    public static volatile ConnectionRecoveryCoordinator instance;

    // generation 用于隔离旧的回调和定时器
    public final AtomicInteger   generation  = new AtomicInteger(0);
    public final Handler         handler     = new Handler(Looper.getMainLooper());
    /**
     * Counts consecutive failed races in the current session; start and a successful race set it
     * back to 0.
     */
    public int                   retryCount  = 0;
    public String                connectTarget;
    public boolean               direct;
    /**
     * Volatile so the unsynchronized first check in registerListener sees a write made under the
     * lock.
     */
    public volatile boolean      listenerRegistered = false;

    public final SimpleConnectListener connectListener = new SimpleConnectListener() {
        @Override
        public void onStatusChange(int status) {
            // Reads the current generation, not a captured one, so status events are always tagged
            // with the latest session.
            final int gen = generation.get();
            if (gen == 0) return; // generation 为 0 表示尚未启动，忽略状态回调
            switch (status) {
                case 0:
                    publishState(STATE_CONNECTING, StringDecoder._se_v1("").intern(), gen);
                    break;
                case 1:
                    publishState(STATE_CONNECTED, StringDecoder._se_v1("").intern(), gen);
                    break;
                case 2:
                    publishState(STATE_WAITING, StringDecoder._se_v1("").intern(), gen);
                    break;
                case 3:
                    publishState(STATE_FAILED, StringDecoder._se_v1("").intern(), gen);
                    break;
                default:
                    // Unknown status codes are reported as CONNECTING with the raw code appended
                    // to the message.
                    publishState(STATE_CONNECTING, StringDecoder._se_v1("").intern() + status, gen);
                    break;
            }
        }
    };

    /**
     * Double-checked locking; the volatile instance field makes the second null check and the
     * publication safe across threads.
     */
    public static ConnectionRecoveryCoordinator getInstance() {
        if (instance == null) {
            synchronized (ConnectionRecoveryCoordinator.class) {
                if (instance == null) {
                    instance = new ConnectionRecoveryCoordinator();
                }
            }
        }
        return instance;
    }

    public void start(Context context, String numberId, boolean isDirect) {
        boolean empty = TextUtils.isEmpty(numberId);
        String tag = StringDecoder._se_v1("").intern();
        // An empty or null numberId returns before the generation is bumped, so any running
        // session keeps going.
        if (empty) {
            Logger.logTraceWithTag(tag, StringDecoder._se_v1("").intern());
            return;
        }
        // 递增 generation，让任何来自旧 session 的回调自动失效
        final int newGen = generation.incrementAndGet();
        this.connectTarget = numberId;
        this.direct = isDirect;
        this.retryCount = 0;

        // Registered before any state is published so status changes during this session reach the
        // bus.
        registerListener();

        Logger.logTraceWithTag(tag, StringDecoder._se_v1("").intern() + newGen + StringDecoder._se_v1("").intern() + numberId + StringDecoder._se_v1("").intern() + isDirect);
        publishState(STATE_RACING, StringDecoder._se_v1("").intern(), newGen);

        // Stored boot info that passes isBootInfoValid skips racing entirely; otherwise a race for
        // new boot info begins.
        BootInfo bootInfo = SpManager.getInstance().getBootInfo();
        if (isBootInfoValid(bootInfo)) {
            Logger.logTraceWithTag(tag, StringDecoder._se_v1("").intern() + numberId);
            connectWithBootInfo(context, bootInfo, isDirect, newGen);
        } else {
            Logger.logTraceWithTag(tag, StringDecoder._se_v1("").intern());
            startRacing(context, numberId, isDirect, newGen);
        }
    }

    /**
     * Publishes IDLE and invalidates pending callbacks and queued retries without removing them
     * from the handler; they run later and return at their generation check.
     */
    public void reset() {
        // 递增 generation，隔离所有旧 session 的回调
        final int newGen = generation.incrementAndGet();
        Logger.logTraceWithTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + newGen + StringDecoder._se_v1("").intern());
        publishState(STATE_IDLE, StringDecoder._se_v1("").intern(), newGen);
    }

    // 指数退避（带抖动），最大延时 60 秒
    public final long computeBackoffDelay(int attempt) {
        // The base doubles per attempt from 1000 ms: attempt 1 gives 1000, attempt 3 gives 4000,
        // attempt 7 gives 64000, capped to 60000; attempt 0 or below also gives 1000.
        long base = (long) Math.min(Math.pow(2, Math.max(attempt - 1, 0)) * 1000.0, 60000.0);
        // 添加 0~20% 抖动
        long jitter = base > 0 ? (long) (ThreadLocalRandom.current().nextDouble() * base * 0.2) : 0;
        // Jitter is in [0, 0.2 * base), so attempt 1 yields 1000 to 1199 ms and the cap case at
        // most about 71999 ms.
        return base + jitter;
    }

    /**
     * All of config info, a non-empty TCP address and a non-empty TCP list are required; any
     * missing piece counts as invalid.
     */
    public final boolean isBootInfoValid(BootInfo bootInfo) {
        return bootInfo != null
            && bootInfo.getConfigInfo() != null
            && !TextUtils.isEmpty(bootInfo.getTcpAddress())
            && bootInfo.getTcpList() != null
            && !bootInfo.getTcpList().isEmpty();
    }

    /**
     * @param numberId 业务标识
     * @param isDirect 是否走直连
     */
    public final void startRacing(final Context context, final String numberId, final boolean isDirect, final int gen) {
        // Guards the delayed-retry path as well as the first call, since the session may have
        // changed while waiting.
        if (gen != generation.get()) return; // 已被新 session 取代
        // The message is followed by the attempt number, retryCount + 1, so the first race shows
        // 1.
        publishState(STATE_RACING, StringDecoder._se_v1("").intern() + (retryCount + 1), gen);

        // The direct path reports boot info only and passes a null error, so its failures are
        // decided by isBootInfoValid alone.
        if (isDirect) {
            DirectManager.getInstance().requestBootInfo(context, numberId, new DirectCallback() {
                @Override
                public void onBootInfo(BootInfo bootInfo) {
                    onRacingResult(context, bootInfo, null, numberId, isDirect, gen);
                }
            });
        } else {
            EnterpriseManagerEX.getInstance().connectSimple(context, numberId, true, new RacingCallback() {
                @Override
                public void onRacingResult(BootInfo bootInfo,
                                           List tcpList,
                                           String serverIp,
                                           ErrorCodeBuilder.ErrorCodeInfo errorInfo) {
                    ConnectionRecoveryCoordinator.this.onRacingResult(context, bootInfo, errorInfo, numberId, isDirect, gen);
                }
            });
        }
    }

    /**
     * Both racing paths converge here; success requires no error info and valid boot info.
     */
    public final void onRacingResult(Context context, BootInfo bootInfo, ErrorCodeBuilder.ErrorCodeInfo errorInfo, String numberId, boolean isDirect, int gen) {
        int current = generation.get();
        String tag = StringDecoder._se_v1("").intern();
        if (gen != current) {
            // 过期回调
            Logger.logTraceWithTag(tag, StringDecoder._se_v1("").intern() + gen + StringDecoder._se_v1("").intern());
            return;
        }
        if (errorInfo == null && isBootInfoValid(bootInfo)) {
            Logger.logTraceWithTag(tag, StringDecoder._se_v1("").intern() + numberId);
            retryCount = 0;
            connectWithBootInfo(context, bootInfo, isDirect, gen);
        } else {
            // Each failure raises retryCount before computing the delay, so the first failure
            // waits about 1 second and the second about 2 seconds.
            retryCount++;
            long delay = computeBackoffDelay(retryCount);
            Logger.logTraceWithTag(tag, StringDecoder._se_v1("").intern() + retryCount + StringDecoder._se_v1("").intern() + delay + StringDecoder._se_v1("").intern() +
                             (errorInfo == null ? StringDecoder._se_v1("").intern() : errorInfo.getFullCode()));
            publishState(STATE_WAITING, StringDecoder._se_v1("").intern(), gen);
            // The application context is captured so the queued runnable does not hold the
            // caller's context.
            final Context appCtx = context.getApplicationContext();
            // The runnable rechecks the generation when it fires, so a start or reset during the
            // delay stops this retry chain.
            handler.postDelayed(() -> retryIfCurrent(gen, appCtx, numberId, isDirect), delay);
        }
    }

    /**
     * Rejects stale generations first, then sets up HTTP, persists the boot info and passes the
     * TCP addresses to the connection manager.
     */
    public final void connectWithBootInfo(Context context, BootInfo bootInfo, boolean isDirect, int gen) {
        int current = generation.get();
        String tag = StringDecoder._se_v1("").intern();
        if (gen != current) {
            Logger.logTraceWithTag(tag, StringDecoder._se_v1("").intern() + gen + StringDecoder._se_v1("").intern());
            return;
        }

        // A failure of HttpEngine.initialize is logged only; the boot info is still saved and the
        // connection attempt continues.
        try {
            HttpEngine.initialize(context, bootInfo.getConfigInfo().getUrl());
        } catch (IllegalArgumentException | NullPointerException |
                 ClassCastException | StringIndexOutOfBoundsException |
                 ArrayIndexOutOfBoundsException | UnsupportedOperationException e) {
            Logger.logTraceWithTag(tag, StringDecoder._se_v1("").intern() + e);
        }
        // Saving here lets the next start reuse this boot info and skip racing.
        SpManager.getInstance().saveBootInfo(bootInfo);
        publishState(STATE_CONNECTING, StringDecoder._se_v1("").intern(), gen);

        try {
            OIM.getInstance().setLogEnabled(isDirect);
            OIM.getInstance().getConnectionManager().setTcpAddresses(bootInfo.getTcpAddress(), bootInfo.getTcpList());
        } catch (Exception e) {
            Logger.logTraceWithTag(tag, StringDecoder._se_v1("").intern() + e);
            // Only WAITING is published on this path; no backoff retry is scheduled from here.
            publishState(STATE_WAITING, StringDecoder._se_v1("").intern(), gen);
        }
    }

    /**
     * Entry point for handler-delayed retries; a retry whose generation is stale does nothing.
     */
    public final void retryIfCurrent(int gen, Context context, String numberId, boolean isDirect) {
        if (gen == generation.get()) {
            startRacing(context, numberId, isDirect, gen);
        }
    }

    public final void publishState(int state, String message, int gen) {
        LiveDataBus.getInstance()
                .getChannel(StringDecoder._se_v1("").intern())
                .setValue(new ConnectionStateEvent(state, message, gen));
    }

    /**
     * Double-checked flag so the listener is added to the connection manager only once per
     * coordinator, whatever the number of start calls.
     */
    public final void registerListener() {
        if (listenerRegistered) return;
        synchronized (this) {
            if (listenerRegistered) return;
            listenerRegistered = true;
            OIM.getInstance().getConnectionManager().addListener(connectListener);
        }
    }

}
