package com.dradario.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.https.HttpsManager;
import com.dradario.network.util.DecoderUtil;
import com.dradario.network.util.DeviceIdUtil;
import com.dradario.network.util.IMServerListUtils;
import com.dradario.network.util.Utils;
import com.sun.net.httpserver.HttpServer;

import com.drasano.LoganHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Jobs 5-7: HTTPS setup, device id, server-list helpers. */
@RunWith(RobolectricTestRunner.class)
public class NetworkHelpersTest {

    @Before
    public void setUp() {
        // what the application does at start: the app context for AndroidUtilCode, the log config
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        LoganHelper.createConfig(RuntimeEnvironment.getApplication());
    }

    @Test
    public void httpsSetupLeavesClientWorking() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "ok".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpsManager.getInstance().ignoreOkHttpHttpsVerify(builder);
            try (Response response = builder.build().newCall(new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/").build()).execute()) {
                assertEquals("ok", response.body().string());
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void deviceIdIsCreatedOnceAndKept() {
        String first = DeviceIdUtil.getOrCreateDeviceId(RuntimeEnvironment.getApplication());
        assertFalse(first.isEmpty());
        assertEquals(first, DeviceIdUtil.getOrCreateDeviceId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void serverListHelpers() {
        Utils.HostPortInfo v6 = Utils.parseHostPort("tcp://[::1]:9000/path");
        assertEquals("::1", v6.getHost());
        assertEquals(9000, v6.getPort());
        assertEquals("10.0.0.1", Utils.parseHostPort("10.0.0.1:80").getHost());
        assertThrows(IllegalArgumentException.class, () -> Utils.parseHostPort("host-without-port"));
        assertThrows(IllegalArgumentException.class, () -> Utils.parseHostPort("host:70000"));

        IMServerListEntity entity = IMServerListUtils.buildServerEntity("127.0.0.1:7000",
                Arrays.asList("127.0.0.2:7001", "127.0.0.3:7002"));
        assertEquals(3, entity.getImServers().size());
        assertEquals("127.0.0.1", entity.getImServers().get(0).getIp());
        assertEquals(7000, entity.getImServers().get(0).getPort());
        assertTrue(entity.getImServers().stream().anyMatch(e -> e.getPort() == 7002));

        assertNull(DecoderUtil.fetchServerList("t", "app", "bm90LWVuY3J5cHRlZA=="));
    }
}
