package com.dradario.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.NavigationNodeEntity;
import com.dradario.network.proto.Nav;
import com.dradario.network.race.NavigationRaceManager;
import com.dradario.network.race.NavigationRequestTask;
import com.dradario.network.race.base.EnhancedRaceResult;
import com.dradario.network.race.base.RaceExecutor;
import com.dradario.network.race.base.RaceTask;

import com.drasano.LoganHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
                    received.set(Nav.NavMessage.parseDelimitedFrom(s.getInputStream()));
                    Nav.NavMessage.newBuilder()
                            .setDataType(Nav.NavMessage.DataType.imServerListResp)
                            .setImServerListResponse(Nav.IMServerListResponse.newBuilder().setStatusCode(400001))
                            .build().writeDelimitedTo(s.getOutputStream());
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
}
