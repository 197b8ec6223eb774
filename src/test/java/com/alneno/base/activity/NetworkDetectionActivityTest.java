package com.alneno.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alneno.base.R;
import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.model.BootInfo;
import com.dradario.network.ConnectCheckManager;
import com.dradario.network.entity.RaceHttpResultEntity;
import com.dradario.network.util.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Job 1: the network detection screen, opened as URL setting opens it, starts the connectivity check,
 * which probes the server address the user set (a server on this machine here).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkDetectionActivityTest {

    @Test
    public void detectionScreenStartsTheCheckAndProbesTheStoredServer() throws Exception {
        CountDownLatch probed = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            probed.countDown();
        });
        server.start();
        List<Utils.ProbeTarget> before = Utils.probeTargets;
        try {
            RaceHttpResultEntity configInfo = new RaceHttpResultEntity();
            configInfo.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            BootInfo bootInfo = new BootInfo();
            bootInfo.setConfigInfo(configInfo);
            SpManager.getInstance().saveBootInfo(bootInfo);

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            NetworkDetectionActivity.launchActivity(host, "acme", true);
            NetworkDetectionActivity screen = Robolectric.buildActivity(NetworkDetectionActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            assertEquals(screen.getString(R.string.network_detection_title), screen.getTitle().toString());
            // the detection items are drawn as rows
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.mBinding.rvNetworkDetection.getChildCount() > 0);

            screen.mBinding.btNext.performClick();
            assertEquals(screen.getString(R.string.network_detection_quit), screen.mBinding.btNext.getText().toString());
            assertTrue(ConnectCheckManager.getInstance().networkChecking);
            assertTrue("the stored server was probed", probed.await(15, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
            Utils.probeTargets = before;
            // the check's end comes back on the main looper, which this test doesn't run: leave the manager idle
            ConnectCheckManager.getInstance().setListener(null);
            ConnectCheckManager.setNetworkChecking(ConnectCheckManager.getInstance(), false);
        }
    }
}
