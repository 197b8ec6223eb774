package com.dradario.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradario.network.dns1.Dns1Config;
import com.dradario.network.dns1.Dns1Diagnostic;
import com.dradario.network.dns1.Dns1DiagnosticResult;
import com.dradario.network.dns1.Dns1Endpoint;
import com.dradario.network.dns1.Dns1ProbeResult;
import com.dradario.network.dns1.Dns1Source;
import com.dradario.network.dns1.Dns1SourceDiag;
import com.dradario.network.dns1.Dns1TcpProbe;
import com.sun.net.httpserver.HttpServer;

import com.drasano.LoganHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 2: dns1 node resolution. resolveAsync builds its Dns1Navigation over MMKV, whose native
 * library doesn't load on the JVM; the test drives the same source loader and TCP probe through
 * Dns1Diagnostic, with the bin source served on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class Dns1ResolveTest {

    @Before
    public void setUp() {
        // what the application does at start: the app context for AndroidUtilCode, the log config
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        LoganHelper.createConfig(RuntimeEnvironment.getApplication());
    }

    @Test
    public void binSourceIsFetchedForAppKeyAndUndecryptablePayloadFailsSource() throws Exception {
        AtomicReference<String> path = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path.set(exchange.getRequestURI().getPath());
            byte[] body = "not-a-payload".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Dns1Config config = new Dns1Config(true, "main.invalid", "", "", "", "",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/%s.bin", true);
            Dns1DiagnosticResult result = new Dns1Diagnostic(config).diagnose("app1");

            assertEquals("/app1.bin", path.get());
            assertFalse(result.isSuccessful());
            Dns1SourceDiag bin = result.getSources().get(result.getSources().size() - 1);
            assertEquals(Dns1Source.BIN, bin.source);
            assertFalse(bin.fetchOk);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void probeTellsUnreachableFromFailedKeyExchange() throws Exception {
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        try (ServerSocket open = new ServerSocket(0)) {
            Thread acceptor = new Thread(() -> {
                try {
                    while (true) {
                        open.accept().close();
                    }
                } catch (Exception ignored) {
                }
            });
            acceptor.start();
            List<Dns1ProbeResult> results = new Dns1TcpProbe().probeAll(Arrays.asList(
                    new Dns1Endpoint("127.0.0.1", open.getLocalPort()),
                    new Dns1Endpoint("127.0.0.1", closedPort)), 3000);

            assertEquals(Dns1ProbeResult.FailType.KEY_EXCHANGE, results.get(0).failType);
            assertEquals(Dns1ProbeResult.FailType.UNREACHABLE, results.get(1).failType);
            assertTrue(results.stream().noneMatch(r -> r.success));
        }
    }
}
