package com.dradario.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradario.network.entity.CheckBaseEntity;
import com.dradario.network.entity.CheckNetworkEntity;
import com.dradario.network.interfaces.ConnectCheckListener;
import com.dradario.network.util.Utils;
import com.sun.net.httpserver.HttpServer;

import com.drasano.LoganHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 4: connectivity diagnosis — the network check probes targets on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ConnectCheckTest {

    @Before
    public void setUp() {
        // what the application does at start: the app context for AndroidUtilCode, the log config
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        LoganHelper.createConfig(RuntimeEnvironment.getApplication());
    }

    @Test
    public void networkCheckReportsProbesAndConnectedWhenOneTargetAnswers() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        List<Utils.ProbeTarget> before = Utils.probeTargets;
        List<CheckBaseEntity.ConnectCheckResultEntity> results = new ArrayList<>();
        CheckBaseEntity[] finished = new CheckBaseEntity[1];
        ConnectCheckManager manager = ConnectCheckManager.getInstance();
        try {
            Utils.probeTargets = Arrays.asList(
                    new Utils.ProbeTarget("down", "http://127.0.0.1:" + closedPort + "/", true),
                    new Utils.ProbeTarget("local", "http://127.0.0.1:" + server.getAddress().getPort() + "/", false));
            manager.setListener(new ConnectCheckListener() {
                @Override
                public void onCheckResult(CheckBaseEntity.ConnectCheckResultEntity entity) {
                    synchronized (results) {
                        results.add(entity);
                    }
                }

                @Override
                public void onCheckFinish(CheckBaseEntity entity) {
                    finished[0] = entity;
                }
            });
            manager.startNetworkCheck();
            long deadline = System.currentTimeMillis() + 15000;
            while (finished[0] == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            server.stop(0);
            Utils.probeTargets = before;
            manager.setListener(null);
        }

        assertTrue(finished[0] instanceof CheckNetworkEntity);
        List<CheckBaseEntity.ConnectCheckResultEntity> ends = new ArrayList<>();
        synchronized (results) {
            for (CheckBaseEntity.ConnectCheckResultEntity r : results) {
                if (r.getType() == CheckBaseEntity.ConnectCheckResultEntity.TYPE_NETWORK_PROBE_END) {
                    ends.add(r);
                }
            }
            assertEquals(2, ends.size());
            assertFalse(ends.get(0).isSuccess());
            assertTrue(ends.get(1).isSuccess());
            assertTrue(results.stream().anyMatch(r -> r.getType()
                    == CheckBaseEntity.ConnectCheckResultEntity.TYPE_NETWORK_SUCCESS_CONNECT));
        }
    }
}
