package com.dradario.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.quality.NetworkQualityDetector;
import com.dradario.network.util.IMServerListUtils;

import com.drasano.LoganHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Collections;

/** Job 3: quality detection started, fed and paused through ConnectConfigManager. */
@RunWith(RobolectricTestRunner.class)
public class NetworkDetectionTest {

    @Before
    public void setUp() {
        // what the application does at start: the app context for AndroidUtilCode, the log config
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        LoganHelper.createConfig(RuntimeEnvironment.getApplication());
    }

    @Test
    public void detectionTracksServerFailuresAndPauseStopsIt() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            String address = "127.0.0.1:" + server.getLocalPort();
            IMServerListEntity list = IMServerListUtils.buildServerEntity(address, Collections.singletonList(address));
            ConnectConfigManager manager = ConnectConfigManager.getInstance();

            manager.startNetworkDetection(list);
            NetworkQualityDetector detector = IMServerListManager.getInstance().getQualityDetector();
            assertNotNull(detector);
            detector.recordAuthFailure(address);
            detector.recordAuthFailure(address);
            assertEquals(2, detector.getAuthFailureCount(address));

            ConnectConfigManager.setDetectionPaused(true);
            assertNull(IMServerListManager.getInstance().getQualityDetector());
            manager.startNetworkDetection(list);
            assertNull(IMServerListManager.getInstance().getQualityDetector());
            ConnectConfigManager.setDetectionPaused(false);
        }
    }
}
