package com.alneno.base.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alneno.base.utils.LiveDataBus;
import com.blankj.utilcode.util.Utils;
import com.drasano.LoganHelper;
import com.owen.im.OIM;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Racing and recovery: a direct start whose config query fails waits to retry; a reset drops that retry. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionRecoveryTest {

    @Test
    public void failedDirectRaceWaitsAndResetCancelsTheRetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        LoganHelper.createConfig(app);
        OIM.getInstance().initWithDefaultConfig(app, (t, path) -> t instanceof Exception ? (Exception) t : new Exception(t));
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        List<Integer> states = new ArrayList<>();
        LiveDataBus.getInstance().getChannel("").observeForever(o -> {
            if (o instanceof ConnectionRecoveryCoordinator.ConnectionStateEvent) {
                states.add(((ConnectionRecoveryCoordinator.ConnectionStateEvent) o).state);
            }
        });
        try {
            ConnectionRecoveryCoordinator coordinator = ConnectionRecoveryCoordinator.getInstance();
            coordinator.start(app, "http://127.0.0.1:" + server.getAddress().getPort(), true);
            for (int i = 0; i < 250 && !states.contains(ConnectionRecoveryCoordinator.STATE_WAITING); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // the config request's header names are hidden (blank): OkHttp refuses them before any connection
            assertEquals(0, hits.get());
            assertEquals(1, coordinator.retryCount);
            assertTrue(states.contains(ConnectionRecoveryCoordinator.STATE_RACING));
            assertEquals(ConnectionRecoveryCoordinator.STATE_WAITING, (int) states.get(states.size() - 1));

            coordinator.reset();
            int afterReset = states.size();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(ConnectionRecoveryCoordinator.STATE_IDLE, (int) states.get(afterReset - 1));
            assertEquals(afterReset, states.size());
        } finally {
            server.stop(0);
        }
    }
}
