/*
 * Sends one HTTP/1.1 GET per call over a fresh Netty connection, optionally through an HTTP or
 * SOCKS5 proxy and optionally over TLS. It blocks the caller until an HttpResponseHandler reports
 * a response or an error, or until the timeout passes. setProxy and setUseSsl store their settings
 * in fields that are read when each channel is initialised, so they must be called before
 * sendGetRequest. The in-flight channel, latch and event loop group are published in volatile
 * fields so that cancel, run from another thread, can close and release them. The shared cancelled
 * flag is checked both here and in the handler.
 */
package com.dradario.network.netty;

import apkmanager.stringen.v1.StringDecoder;

import com.dradario.network.proxy.ProxyManager;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpRequest;
import io.netty.handler.codec.http.HttpClientCodec;
import io.netty.handler.codec.http.HttpContentDecompressor;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpMessage;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.proxy.HttpProxyHandler;
import io.netty.handler.proxy.ProxyHandler;
import io.netty.handler.proxy.Socks5ProxyHandler;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.SslHandler;
import io.netty.handler.timeout.ReadTimeoutHandler;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;

public class NettyHttpClient {
    /**
     * All three timeouts are in milliseconds. connectTimeout feeds CONNECT_TIMEOUT_MILLIS,
     * readTimeout the ReadTimeoutHandler, and requestTimeout bounds the whole wait on the latch.
     */
    private final int connectTimeout;
    private final int readTimeout;
    private final int requestTimeout;
    private final AtomicBoolean cancelled;
    private ProxyManager.ProxyType proxyType = ProxyManager.ProxyType.NONE;
    private String proxyHost;
    private int proxyPort;
    private String proxyUsername;
    private String proxyPassword;
    private boolean useSsl = false;
    /**
     * These are set while sendGetRequest runs and cleared in its finally block. They are volatile
     * so that cancel, on another thread, sees the current values.
     */
    private volatile Channel activeChannel;
    private volatile EventLoopGroup activeEventLoopGroup;
    private volatile CountDownLatch activeLatch;

    public NettyHttpClient(int connectTimeout, int readTimeout, int requestTimeout, AtomicBoolean cancelled) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.requestTimeout = requestTimeout;
        this.cancelled = cancelled;
    }

    public void setProxy(ProxyManager.ProxyType type, String host, int port, String username, String password) {
        this.proxyType = type;
        this.proxyHost = host;
        this.proxyPort = port;
        this.proxyUsername = username;
        this.proxyPassword = password;
    }

    public void setUseSsl(boolean useSsl) {
        this.useSsl = useSsl;
    }

    /**
     * Returns null for NONE. Credentials are used only when both the username and the password are
     * non-null; otherwise the proxy handler is built without authentication. It runs once per
     * channel, so each connection gets a new handler and address.
     */
    private ProxyHandler createProxyHandler() {
        InetSocketAddress proxyAddress = new InetSocketAddress(this.proxyHost, this.proxyPort);
        switch (this.proxyType) {
            case HTTP:
                if (this.proxyUsername != null && this.proxyPassword != null) {
                    return new HttpProxyHandler(proxyAddress, this.proxyUsername, this.proxyPassword);
                }
                return new HttpProxyHandler(proxyAddress);

            case SOCKS5:
                if (this.proxyUsername != null && this.proxyPassword != null) {
                    return new Socks5ProxyHandler(proxyAddress, this.proxyUsername, this.proxyPassword);
                }
                return new Socks5ProxyHandler(proxyAddress);
            case NONE:
            default:
                return null;
        }
    }

    /**
     * Ends a pending request by closing the channel, opening the latch so the waiting thread stops
     * waiting, and shutting the group down with no quiet period. Each step checks its field first,
     * because a field may not be set yet, or may already be cleared, when cancel runs.
     */
    public void cancel() {
        if (this.activeChannel != null && this.activeChannel.isActive()) {
            this.activeChannel.close();
        }

        if (this.activeLatch != null && this.activeLatch.getCount() > 0) {
            this.activeLatch.countDown();
        }

        if (this.activeEventLoopGroup != null && !this.activeEventLoopGroup.isShutdown()) {
            this.activeEventLoopGroup.shutdownGracefully(0, 0, TimeUnit.MILLISECONDS);
        }
    }

    public CustomHttpResponse sendGetRequest(String host, int port, String path) throws Exception {
        // A new event loop group per call keeps requests independent; the finally block shuts it
        // down whatever the outcome.
        NioEventLoopGroup group = new NioEventLoopGroup();
        this.activeEventLoopGroup = group;

        CountDownLatch latch = new CountDownLatch(1);
        this.activeLatch = latch;

        // The handler shares this call's latch and the client's cancelled flag, which ties its
        // signals to the wait loop below.
        HttpResponseHandler responseHandler = new HttpResponseHandler(latch, this.cancelled);

        try {
            Bootstrap bootstrap = new Bootstrap();

            bootstrap.group(group)
                    .channel(NioSocketChannel.class)
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, this.connectTimeout)
                    .option(ChannelOption.SO_KEEPALIVE, true)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        public void initChannel(SocketChannel ch) {
                            ChannelPipeline p = ch.pipeline();

                            // Pipeline order matters. The proxy handler sits nearest the socket,
                            // so the tunnel is set up before TLS. TLS sits below the HTTP codec,
                            // so requests are encoded first and then encrypted.
                            if (NettyHttpClient.this.proxyType != ProxyManager.ProxyType.NONE) {
                                ProxyHandler proxyHandler = NettyHttpClient.this.createProxyHandler();
                                if (proxyHandler != null) {
                                    p.addLast(proxyHandler);
                                }
                            }

                            if (NettyHttpClient.this.useSsl) {
                                try {
                                    SslContext sslContext = SslContextBuilder.forClient()
                                            .build();
                                    // The host and port given to newEngine are the peer name that
                                    // the HTTPS endpoint check below compares with the server
                                    // certificate.
                                    SSLEngine sslEngine = sslContext.newEngine(ch.alloc(), host, port);
                                    sslEngine.setUseClientMode(true);
                                    // verify that the server certificate matches the requested host
                                    SSLParameters sslParameters = sslEngine.getSSLParameters();
                                    sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
                                    sslEngine.setSSLParameters(sslParameters);
                                    p.addLast(new SslHandler(sslEngine));
                                } catch (Exception _e) {
                                    // Failures while building TLS are rethrown unchecked, because
                                    // this initChannel override declares no checked exceptions.
                                    throw new RuntimeException(StringDecoder._se_v1("").intern(), _e);
                                }
                            }

                            p.addLast(new HttpClientCodec());
                            p.addLast(new HttpContentDecompressor());
                            // The aggregator joins the decompressed parts into one
                            // FullHttpResponse, the type HttpResponseHandler accepts, limited to
                            // 1048576 bytes (1 MiB). A larger body raises a pipeline exception,
                            // which reaches the handler's exceptionCaught.
                            p.addLast(new HttpObjectAggregator(1048576));
                            // If no data arrives for readTimeout milliseconds, this raises an
                            // exception that reaches the response handler's exceptionCaught.
                            p.addLast(new ReadTimeoutHandler(NettyHttpClient.this.readTimeout, TimeUnit.MILLISECONDS));
                            p.addLast(responseHandler);
                        }
                    });

            // sync blocks until the connect, bounded by connectTimeout, finishes, and rethrows a
            // connect failure to the caller.
            Channel channel = bootstrap.connect(host, port).sync().channel();
            this.activeChannel = channel;

            HttpMessage request = new DefaultFullHttpRequest(
                    HttpVersion.HTTP_1_1, HttpMethod.GET, path, Unpooled.EMPTY_BUFFER);

            request.headers().set(HttpHeaderNames.HOST, host);
            request.headers().set(HttpHeaderNames.CONNECTION, HttpHeaderValues.KEEP_ALIVE);
            // Asking for gzip pairs with HttpContentDecompressor, which inflates the body before
            // aggregation.
            request.headers().set(HttpHeaderNames.ACCEPT_ENCODING, HttpHeaderValues.GZIP);
            request.headers().set(HttpHeaderNames.ACCEPT, StringDecoder._se_v1("").intern());

            // The write future is not awaited; completion is seen only through the latch.
            channel.writeAndFlush(request);

            // wait in short steps so that cancellation is noticed while the request is pending
            long remaining = this.requestTimeout;
            long batchTimeout = remaining;
            long start = System.currentTimeMillis();
            // The loop polls the latch every 200 ms and checks the cancelled flag between polls.
            // For example, with requestTimeout 5000 it runs until about 5000 ms have passed since
            // start, so a cancellation is seen within roughly 200 ms.
            while (remaining > 0) {
                if (this.cancelled.get()) {
                    throw new RequestCancelledException("Request cancelled by user");
                }
                if (latch.await(200, TimeUnit.MILLISECONDS)) break;
                remaining = batchTimeout - (System.currentTimeMillis() - start);
            }
            // A zero-wait check tells a loop that ended by timeout apart from one that ended
            // because the latch opened.
            if (!latch.await(0, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Request timeout after " + this.requestTimeout);
            }

            // A cancellation that is flagged by the time the latch opens takes priority over any
            // captured response or error.
            if (this.cancelled.get()) {
                throw new RequestCancelledException("Request cancelled by user");
            }

            // The error is checked before the response, so a handler error is reported even if a
            // response object was also stored.
            if (responseHandler.getError() != null) {
                throw new RuntimeException("Netty request failed: " + responseHandler.getError().getMessage(),
                        responseHandler.getError());
            }

            if (responseHandler.getResponse() == null) {
                throw new RuntimeException("No response received");
            }

            return responseHandler.getResponse();
        } finally {
            // Clearing the active fields first keeps a late cancel away from this call's channel
            // and latch. sync waits for the group to terminate, so its threads are stopped before
            // the method returns.
            this.activeChannel = null;
            this.activeLatch = null;
            group.shutdownGracefully(0, 0, TimeUnit.MILLISECONDS).sync();
            this.activeEventLoopGroup = null;
        }
    }
}
