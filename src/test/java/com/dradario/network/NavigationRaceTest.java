package com.dradario.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.exception.RaceException;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.NavigationNodeEntity;
import com.dradario.network.proto.Nav;
import com.dradario.network.proxy.ProxyConfig;
import com.dradario.network.proxy.ProxyManager;
import com.dradario.network.race.NavigationRaceManager;
import com.dradario.network.race.NavigationRequestTask;
import com.dradario.network.race.RaceTcpTask;
import com.dradario.network.race.base.EnhancedRaceResult;
import com.dradario.network.race.base.RaceExecutor;
import com.dradario.network.race.base.RaceTask;

import com.drasano.LoganHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Job 1: navigation race — a NavMessage over TCP to a navigation node on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class NavigationRaceTest {

    @Before
    public void setUp() {
        // what the application does at start: the app context for AndroidUtilCode, the log config
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        LoganHelper.createConfig(RuntimeEnvironment.getApplication());
    }

    @Test
    public void navigationRequestReachesNodeAndRejectedStatusFailsRace() throws Exception {
        AtomicReference<Nav.NavMessage> received = new AtomicReference<>();
        try (ServerSocket server = new ServerSocket(0)) {
            Thread node = new Thread(() -> {
                try (Socket s = server.accept()) {
                    rejectAsNode(s.getInputStream(), s.getOutputStream(), received);
                } catch (Exception ignored) {
                }
            });
            node.start();

            ConnectErrorEntity error = new ConnectErrorEntity();
            NavigationRequestTask task = new NavigationRequestTask("app-1",
                    new NavigationNodeEntity("127.0.0.1", server.getLocalPort()), "cn", false, 1, error);
            List<RaceTask<IMServerListEntity>> tasks = new ArrayList<>();
            tasks.add(task);
            EnhancedRaceResult<IMServerListEntity> result =
                    new RaceExecutor<>("nav", tasks, 10, TimeUnit.SECONDS, error.getOssFailure()).executeRace();
            node.join(5000);

            assertEquals("app-1", received.get().getImServerListRequest().getAppId());
            assertEquals(Nav.NavMessage.DataType.imServerListReq, received.get().getDataType());
            assertNull(result.getFastestResult());
            assertEquals(400001, task.getStatusCode());
            assertEquals(1, result.getMetrics().size());
            assertFalse(result.getMetrics().get(0).success);
        }
    }

    /** Answers as a navigation node: keeps the request and rejects it with status 400001. */
    private static void rejectAsNode(InputStream in, OutputStream out, AtomicReference<Nav.NavMessage> received)
            throws IOException {
        received.set(Nav.NavMessage.parseDelimitedFrom(in));
        Nav.NavMessage.newBuilder()
                .setDataType(Nav.NavMessage.DataType.imServerListResp)
                .setImServerListResponse(Nav.IMServerListResponse.newBuilder().setStatusCode(400001))
                .build().writeDelimitedTo(out);
    }

    /** A manager given no node list ends the race in its failure path: no list, and the failure recorded. */
    @Test
    public void raceWithoutNodesRecordsTheFailure() {
        ConnectErrorEntity error = new ConnectErrorEntity();
        assertNull(new NavigationRaceManager("app-1", "cn", null, error, false).raceForServerList());
        assertEquals(1, error.getOssFailure().size());
    }

    @Test
    public void silentNodeTimesOutAndIsRecordedAsFailure() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            ConnectErrorEntity error = new ConnectErrorEntity();
            List<RaceTask<IMServerListEntity>> tasks = new ArrayList<>();
            tasks.add(new NavigationRequestTask("app-1",
                    new NavigationNodeEntity("127.0.0.1", server.getLocalPort()), "cn", false, 1, error));
            RaceExecutor<IMServerListEntity> executor =
                    new RaceExecutor<>("nav", tasks, 300, TimeUnit.MILLISECONDS, error.getOssFailure());
            long start = System.currentTimeMillis();
            EnhancedRaceResult<IMServerListEntity> result = executor.executeRace();

            assertNull(result.getFastestResult());
            assertTrue(System.currentTimeMillis() - start < 5000);
            assertFalse(error.getOssFailure().isEmpty());
            assertTrue(executor.isTimeout(new java.util.concurrent.TimeoutException(), 0));
        }
    }

    /** Through a SOCKS5 proxy: the greeting offers its methods, CONNECT names the node, and the request passes on. */
    @Test
    public void navigationRequestPassesThroughASocks5Proxy() throws Exception {
        AtomicReference<Nav.NavMessage> received = new AtomicReference<>();
        try (ServerSocket proxy = new ServerSocket(0)) {
            Thread thread = new Thread(() -> {
                try (Socket s = proxy.accept()) {
                    s.setSoTimeout(5000);
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    OutputStream out = s.getOutputStream();
                    byte[] head = new byte[2];
                    in.readFully(head);
                    in.readFully(new byte[head[1]]);
                    if (head[0] != 5) {
                        return;
                    }
                    out.write(new byte[]{5, 0});
                    in.readFully(new byte[10]); // VER CMD RSV ATYP(IPv4) 地址 端口
                    out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
                    // 代理之后的导航节点
                    rejectAsNode(in, out, received);
                } catch (Exception ignored) {
                }
            });
            thread.start();
            ProxyManager.getInstance().setInnerConfig(new ProxyConfig(ProxyManager.ProxyType.SOCKS5,
                    "127.0.0.1", proxy.getLocalPort(), null, null));
            try {
                ConnectErrorEntity error = new ConnectErrorEntity();
                NavigationRequestTask task = new NavigationRequestTask("app-1",
                        new NavigationNodeEntity("127.0.0.1", 9), "cn", true, 1, error);
                List<RaceTask<IMServerListEntity>> tasks = new ArrayList<>();
                tasks.add(task);
                new RaceExecutor<>("nav", tasks, 5, TimeUnit.SECONDS, error.getOssFailure()).executeRace();
                thread.join(5000);

                assertEquals("app-1", received.get().getImServerListRequest().getAppId());
                assertEquals(400001, task.getStatusCode());
            } finally {
                ProxyManager.getInstance().setInnerConfig(null);
            }
        }
    }

    /** A refused TCP connect ends the race task at once with the connect error, not after its 10-second wait. */
    @Test
    public void refusedTcpConnectFailsAtOnceWithItsError() throws Exception {
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        RaceTcpTask task = new RaceTcpTask() {
        };
        task.url = "127.0.0.1:" + closedPort;
        long start = System.currentTimeMillis();
        try {
            task.execute();
            fail("connected to a closed port");
        } catch (RaceException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("refused"));
        }
        assertTrue(System.currentTimeMillis() - start < 9000);
    }
}
