package com.dradario.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.RaceOssResultEntity;
import com.dradario.network.https.HttpsManager;
import com.dradario.network.netty.HttpResponseHandler;
import com.dradario.network.netty.SimplifiedKeyExchangeHandler;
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

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.util.CharsetUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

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
    public void serverListHelpers() throws Exception {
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

        // the OSS race's endpoints, declared Serializable, go through an object stream with their nodes
        RaceOssResultEntity.EndpointBean http = new RaceOssResultEntity.EndpointBean();
        http.setIpList(Collections.singletonList(new RaceOssResultEntity.NodeInfo("127.0.0.1")));
        RaceOssResultEntity.EndpointsBean endpoints = new RaceOssResultEntity.EndpointsBean();
        endpoints.setHttp(http);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(endpoints);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            RaceOssResultEntity.EndpointsBean back = (RaceOssResultEntity.EndpointsBean) in.readObject();
            assertEquals("127.0.0.1", back.getHttp().getIpList().get(0).getIp());
        }
    }

    /** Netty handlers: a whole HTTP response is read and released once, leaving no error; once the key exchange is
     *  done, a data frame passes whole to the next handler. */
    @Test
    public void nettyHandlersReadResponsesAndPassDataFrames() {
        CountDownLatch latch = new CountDownLatch(1);
        HttpResponseHandler handler = new HttpResponseHandler(latch, new AtomicBoolean());
        EmbeddedChannel http = new EmbeddedChannel(handler);
        FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK,
                Unpooled.copiedBuffer("ok", CharsetUtil.UTF_8));
        http.writeInbound(response);
        assertEquals(0, latch.getCount());
        assertNull(handler.getError());
        assertEquals("ok", handler.getResponse().getContent());
        assertEquals(0, response.refCnt());

        EmbeddedChannel tcp = new EmbeddedChannel(new SimplifiedKeyExchangeHandler(
                new CountDownLatch(1), new AtomicBoolean(true), new AtomicReference<>(), 10000L));
        tcp.writeInbound(Unpooled.wrappedBuffer(new byte[]{0, 4, 0, 0, 1, 2}));
        ByteBuf frame = tcp.readInbound();
        assertEquals(6, frame.readableBytes());
        frame.release();
    }
}
