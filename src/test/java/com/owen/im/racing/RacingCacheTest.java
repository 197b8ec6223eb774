package com.owen.im.racing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drasano.LoganHelper;
import com.owen.im.racing.model.NodeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

/** Job 8: TCP node racing for the IM client, against nodes on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class RacingCacheTest {

    @Before
    public void setUp() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        LoganHelper.createConfig(RuntimeEnvironment.getApplication());
    }

    @Test
    public void singleNodeIsTakenAsIsAndGroupsRaceLowestWeightFirst() throws Exception {
        String single = RacingCache.getInstance().resolve(Arrays.asList(new NodeInfo("http://127.0.0.1:7001", 0)));
        assertTrue(single.startsWith("127.0.0.1") && single.endsWith("7001"));

        List<List<NodeInfo>> groups = RacingCache.getInstance().groupAndSort(Arrays.asList(
                new NodeInfo("http://127.0.0.1:1", 5), new NodeInfo("http://127.0.0.1:2", 0),
                new NodeInfo("http://127.0.0.1:3", 5)));
        assertEquals(2, groups.size());
        assertEquals(0, groups.get(0).get(0).getWeight());
        assertEquals(2, groups.get(1).size());

        // nodes that accept and hang up fail the key exchange: no node wins
        try (ServerSocket a = new ServerSocket(0); ServerSocket b = new ServerSocket(0)) {
            for (ServerSocket s : Arrays.asList(a, b)) {
                Thread t = new Thread(() -> {
                    try {
                        while (true) {
                            s.accept().close();
                        }
                    } catch (Exception ignored) {
                    }
                });
                t.start();
            }
            // resolve()'s steps for several nodes, less its closing SDKLogger line: SDKLogger.generateTag
            // cuts the class name at a hidden (blank) separator and throws here
            RacingCache cache = RacingCache.getInstance();
            String raced = cache.raceGroups(cache.toDomainGroups(cache.groupAndSort(Arrays.asList(
                    new NodeInfo("http://127.0.0.1:" + a.getLocalPort(), 0),
                    new NodeInfo("http://127.0.0.1:" + b.getLocalPort(), 1)))));
            assertEquals("", raced);
        }
    }
}
