package com.alneno.jimsdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alneno.jimsdk.http.core.HttpData;
import com.blankj.utilcode.util.Utils;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.exception.HttpException;
import com.hjq.http.model.BodyType;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.owen.im.internal.connect.http.request.TcpHttpClient;
import com.owen.im.proto.message.RequestMessage;
import com.owen.im.proto.message.ResponseMessage;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpEngineTest {
    static class PingApi implements IRequestApi, IRequestType {
        private String name = "ping";

        @Override
        public String getApi() {
            return "ping";
        }

        @Override
        public BodyType getBodyType() {
            return BodyType.JSON;
        }
    }

    /** With TCP off the request goes through EasyHttp and the interceptors, whose header names are hidden (blank):
     *  OkHttp refuses a blank header name, so the listener gets the failure and the server is never reached. */
    @Test
    public void postWithHiddenHeaderNamesEndsInOnFail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] body = "{\"code\":10000,\"msg\":\"ok\",\"data\":\"pong\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            HttpEngine.initialize(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            HttpClient.setTcpEnabled(false);
            AtomicReference<Exception> failure = new AtomicReference<>();
            HttpEngine.postRequestAppLifecycle(new PingApi(), new SimpleHttpCallback<HttpData<String>>(new HttpListener<HttpData<String>>() {
                @Override
                public void onFail(Exception e) {
                    failure.set(e);
                }
            }));
            for (int i = 0; i < 250 && failure.get() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(failure.get() instanceof HttpException);
            assertTrue(failure.get().getCause() instanceof IllegalArgumentException);
            assertEquals(0, hits.get());
        } finally {
            server.stop(0);
        }
    }

    /** A long-connection reply whose body carries no error code passes the response interceptors that HttpEngine
     *  installs (the token check first) and reaches the caller unchanged in status. */
    @Test
    public void tcpReplyWithoutErrorCodePassesTheResponseInterceptors() {
        Utils.init(RuntimeEnvironment.getApplication());
        HttpEngine.initInterceptors();
        ResponseMessage reply = ResponseMessage.newBuilder().setStatus(200).setBody("{}").build();
        ResponseMessage result = TcpHttpClient.applyResponseInterceptors(
                RequestMessage.newBuilder().setPath("/user/info").build(), reply);
        assertEquals(200, result.getStatus());
    }
}
