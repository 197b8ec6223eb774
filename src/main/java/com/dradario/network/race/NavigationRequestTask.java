/*
 * Asks one navigation node over TCP for a list of IM server endpoints, either directly or through
 * a SOCKS5 proxy. execute builds a signed protobuf request with buildNavMessage and
 * createSignature, connects (through performSocks5Handshake when a SOCKS5 proxy is set), writes
 * one length-delimited message and reads one back. parseServerList then checks the status code,
 * decrypts the body through parseResponseBody and maps it into an IMServerListEntity. The socket
 * field is shared by execute, the handshake, closeSocket and cancel, so cancel closes the very
 * socket a pending connect or read is using. Failures are thrown as whatever updateConnectError
 * returns.
 */
package com.dradario.network.race;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.AppUtils;
import com.google.protobuf.ByteString;
import com.dradario.network.BuildConfig;
import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.NavigationNodeEntity;
import com.dradario.network.proto.Nav;
import com.dradario.network.proxy.ProxyConfig;
import com.dradario.network.proxy.ProxyManager;
import com.dradario.network.race.base.BaseRaceTask;
import com.dradario.network.util.DecoderUtil;
import com.dradario.network.util.SignatureUtils;
import com.drasano.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 单个导航服务器请求任务
 * <p>
 * 负责向单个导航节点 (IP:PORT) 发送请求并处理响应
 */
public class NavigationRequestTask extends BaseRaceTask<IMServerListEntity> {
    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------

    public final NavigationNodeEntity node;
    /**
     * Sent in the request and the signature, hashed by toHexDigest to decrypt the response, and
     * copied into the returned entity.
     */
    public final String appId;
    /**
     * Sent in the request and signed; it is also put into the error text for status 400003.
     */
    public final String region;
    /**
     * Chooses ProxyManager's inner config when true and its current config when false.
     */
    public final boolean innerProxy;
    /**
     * Replaced by each execute call and read by cancel and closeSocket, which may run on other
     * threads while execute blocks.
     */
    public Socket socket;

    /**
     * Written by parseServerList before any status check, so it also keeps failing codes; it stays
     * 0 until a response has been parsed.
     */
    public int statusCode;

    // -------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------

    public NavigationRequestTask(String appId, NavigationNodeEntity node, String region, boolean isInnerProxy,
                                 int priority, ConnectErrorEntity connectError) {
        // connectError is kept by the base class; getFailureList reads it.
        super(priority, connectError);
        this.appId = appId;
        this.node = node;
        this.region = region;
        this.innerProxy = isInnerProxy;
    }

    public final byte[] toSocks5Address(String host, int port) throws UnsupportedEncodingException {
        byte addrType;
        byte[] addrBytes;

        try {
            // getByName also resolves host names, so a name that resolves here is sent as a raw
            // IP; the domain form is used only when lookup or the length check fails.
            InetAddress inetAddress = InetAddress.getByName(host);
            addrBytes = inetAddress.getAddress();
            if (addrBytes.length == 4) {
                addrType = 0x01; // IPv4
            } else if (addrBytes.length == 16) {
                addrType = 0x04; // IPv6
            } else {
                // An address that is neither 4 nor 16 bytes long is thrown into the catch below
                // and sent in domain form.
                throw new IOException(StringDecoder._se_v1("").intern());
            }
        } catch (Exception connectException) {
            // 不是IP地址，当作域名处理
            byte[] hostBytes = host.getBytes(StringDecoder._se_v1("").intern());
            // Domain form is one length byte followed by the name bytes, so the name length must
            // fit in a single byte.
            addrBytes = new byte[hostBytes.length + 1];
            addrBytes[0] = (byte) hostBytes.length;
            System.arraycopy(hostBytes, 0, addrBytes, 1, hostBytes.length);

            addrType = 0x03; // 域名
        }

        // 构建完整的 SOCKS5 CONNECT 请求
        byte[] request = new byte[6 + addrBytes.length];
        // Address bytes start at offset 4, right after this four-byte header, and the port takes
        // the last two bytes.
        request[0] = 0x05; // VER
        request[1] = 0x01; // CMD: CONNECT
        request[2] = 0x00; // RSV
        request[3] = addrType;  // ATYP

        System.arraycopy(addrBytes, 0, request, 4, addrBytes.length);

        // 目标端口 (2字节, 大端序)
        request[request.length - 2] = (byte) (port >> 8);
        // The port is big-endian: 443 is 0x01BB, giving 0x01 and then 0xBB.
        request[request.length - 1] = (byte) (port & 0xFF);

        return request;
    }

    /**
     * Can be called more than once, because of the null and isClosed checks; errors are only
     * logged so it can run in catch and finally blocks without hiding the first exception.
     */
    public final void closeSocket() {
        // 关闭Socket
        try {
            if (socket != null && !socket.isClosed()) {
                socket.close();
            }
        } catch (Exception error) {
            Logger.debug(TAG, StringDecoder._se_v1("").intern() + error);
        }
    }

    // -------------------------------------------------------------------------
    // Message Building
    // -------------------------------------------------------------------------

    public final Nav.NavMessage buildNavMessage() {
        // Joins version name and version code around a fixed separator; the same string is sent
        // and signed.
        String clientVersion = AppUtils.getAppVersionName() + StringDecoder._se_v1("").intern() + AppUtils.getAppVersionCode();
        long timestamp = System.currentTimeMillis();
        // A build flag picks COMMON or INDEPENDENT; its number, not its name, goes into the
        // signature.
        Nav.IMServerListRequest.DataType appType = BuildConfig.IS_COMMON_MODE ? Nav.IMServerListRequest.DataType.COMMON : Nav.IMServerListRequest.DataType.INDEPENDENT;
        // A fresh random nonce per call means two requests with the same timestamp still differ.
        String nonce = SignatureUtils.generateRandomId();

        // 构建请求体
        Nav.IMServerListRequest.Builder bodyBuilder = Nav.IMServerListRequest
                .newBuilder()
                .setAppId(appId)
                .setAppType(appType)
                .setClientVersion(clientVersion)
                .setRegion(region)
                .setTimestamp(timestamp)
                .setDeviceType(StringDecoder._se_v1("").intern())
                .setNonce(nonce);

        // The field is set only when non-empty; otherwise the protobuf default stays.
        String sdkVersion = StringDecoder._se_v1("").intern();
        if (!TextUtils.isEmpty(sdkVersion)) {
            bodyBuilder.setSdkVersion(sdkVersion);
        }

        // 生成加密签名
        String signature = createSignature(appId, appType.getNumber(), clientVersion, region,
                StringDecoder._se_v1("").intern(), timestamp, nonce);
        // createSignature returns "" on failure, in which case the request is sent with no
        // signature field.
        if (!TextUtils.isEmpty(signature)) {
            bodyBuilder.setSignature(signature);
        }

        // 构建请求消息
        Nav.IMServerListRequest request = bodyBuilder.build();
        // The envelope's dataType tells the receiver which payload is set; the reply is checked
        // against imServerListResp in the same way.
        return Nav.NavMessage.newBuilder()
                .setDataType(Nav.NavMessage.DataType.imServerListReq)
                .setImServerListRequest(request)
                .build();
    }

    // -------------------------------------------------------------------------
    // RaceTask Implementation
    // -------------------------------------------------------------------------

    @Override
    public void cancel() {
        // Closing the socket makes a blocked connect, handshake or read in execute fail with a
        // SocketException; the field itself is not cleared.
        if (socket != null && !socket.isClosed()) {
            try {
                socket.close();
                Logger.debug(TAG, StringDecoder._se_v1("").intern() + node.getAddress());
            } catch (Exception e) {
                Logger.debug(TAG, StringDecoder._se_v1("").intern() + e);
            }
        }
    }

    /**
     * Decrypts the body with a key derived from the appId digest and parses the result; it returns
     * null on empty output or on any exception, and parseServerList turns null into an error.
     */
    public final Nav.IMServerListResponseBody parseResponseBody(ByteString responseBody) {
        try {
            // 1. 获取响应体字节
            byte[] bodyBytes = responseBody.toByteArray();

            // 2. 解密响应体
            byte[] key =DecoderUtil.decryptBytes(bodyBytes, DecoderUtil.toHexDigest(appId));
            // key holds the decrypted bytes here, not a key; empty output counts as failure.
            if (key == null || key.length == 0) {
                Logger.warn(TAG, StringDecoder._se_v1("").intern());
                return null;
            }

            // 3. 解析响应体
            Nav.IMServerListResponseBody responseBody2 = Nav.IMServerListResponseBody.parseFrom(key);
            Logger.debug(TAG, StringDecoder._se_v1("").intern());
            return responseBody2;
        } catch (Exception error) {
            Logger.error(TAG, StringDecoder._se_v1("").intern() + error);
            return null;
        }
    }

    /**
     * Runs in three phases, connect, exchange and then parse; each failure closes the socket and
     * throws the result of updateConnectError.
     */
    @Override
    public IMServerListEntity execute() {
        // These two strings tag the error messages in every phase below.
        String errorStage2 = StringDecoder._se_v1("").intern();
        String errorStage3 = StringDecoder._se_v1("").intern();

        Logger.debug(TAG, StringDecoder._se_v1("").intern() + node.getAddress());

        // The message, and so its timestamp and signature, is built before connecting, so it takes
        // the connect time into account for the server.
        Nav.NavMessage navMessage = buildNavMessage();

        try {
            String targetIp = node.getIp();
            int targetPort = node.getPort();
            ProxyConfig proxyConfig;
            if (innerProxy) {
                proxyConfig = ProxyManager.getInstance().getInnerConfig();
            } else {
                proxyConfig = ProxyManager.getInstance().getCurrentConfig();
            }
            // Only SOCKS5 is tunnelled; every other proxy type falls through to a direct
            // connection to the node.
            if (proxyConfig.type == ProxyManager.ProxyType.SOCKS5) {
                // SOCKS5 代理
                socket = new Socket();
                // Ten seconds to reach the proxy. The handshake runs before setSoTimeout, so its
                // reads use the socket's default timeout.
                int connectTimeout = (int) TimeUnit.SECONDS.toMillis(10);
                // 先连接到SOCKS5代理服务器
                socket.connect(new InetSocketAddress(proxyConfig.host, proxyConfig.port), connectTimeout);

                // 执行SOCKS5握手
                performSocks5Handshake(targetIp, targetPort, proxyConfig.username, proxyConfig.password);
            } else {
                // 普通连接
                // 直连模式：直接连接到导航服务器
                socket = new Socket();
                int connectTimeout = (int) TimeUnit.SECONDS.toMillis(10);
                // Same ten-second connect limit, aimed straight at the node's IP and port.
                socket.connect(new InetSocketAddress(targetIp, targetPort), connectTimeout);
            }

            // 设置读取超时时间
            int readTimeout = 10000;
            // Ten seconds for each read of the response; going over raises the
            // SocketTimeoutException handled below.
            socket.setSoTimeout(readTimeout);

            Logger.debug(TAG, StringDecoder._se_v1("").intern() + node.getAddress());

        } catch (Exception error) {
            // Closes the socket before throwing, so a half-open connection is not left behind.
            closeSocket();
            throw updateConnectError(errorStage3, StringDecoder._se_v1("").intern() + node.getAddress()
                    + StringDecoder._se_v1("").intern() + innerProxy
                    + errorStage2 + error);
        }

        Nav.NavMessage receivedNavMessage;
        try {
            // Closing these streams closes the socket too; the closeSocket in finally then finds
            // it closed and does nothing.
            try (OutputStream outputStream = socket.getOutputStream();
                 InputStream inputStream = socket.getInputStream()) {
                // writeDelimitedTo prefixes a varint length; the reply is read with the matching
                // parseDelimitedFrom framing.
                navMessage.writeDelimitedTo(outputStream);
                outputStream.flush();

                Logger.debug(TAG, StringDecoder._se_v1("").intern() + node.getAddress());

                // --- 读取响应 ---
                receivedNavMessage = Nav.NavMessage.parseDelimitedFrom(inputStream);
                Logger.debug(TAG, StringDecoder._se_v1("").intern() + node.getAddress());
            }
        } catch (SocketTimeoutException error) {
            // A read that times out is reported with its own message text and no exception detail.
            throw updateConnectError(errorStage3, StringDecoder._se_v1("").intern() + node.getAddress());

        } catch (SocketException error) {
            // SocketExceptions whose message equals one of two fixed strings are passed to the
            // three-argument updateConnectError with false; any other message uses the
            // two-argument form with the exception appended.
            if (!StringDecoder._se_v1("").intern().equals(error.getMessage())
                    && !StringDecoder._se_v1("").intern().equals(error.getMessage())) {
                throw updateConnectError(errorStage3, StringDecoder._se_v1("").intern() + node.getAddress()
                        + errorStage2 + error);
            }
            throw updateConnectError(errorStage3, StringDecoder._se_v1("").intern() + node.getAddress(), false);
        } catch (Exception error) {
            // Any other failure in the exchange, such as a protobuf parse error, is reported with
            // its exception text.
            throw updateConnectError(errorStage3, StringDecoder._se_v1("").intern() + node.getAddress() + errorStage2 + error);
        } finally {
            // Runs on success and on every error path, so the socket never outlives execute.
            closeSocket();
        }

        // Only an imServerListResp reply is accepted; any other dataType is thrown as an error
        // naming that type.
        if (receivedNavMessage.getDataType() == Nav.NavMessage.DataType.imServerListResp) {
            Nav.IMServerListResponse response = receivedNavMessage.getImServerListResponse();
            return parseServerList(response);
        }
        throw updateConnectError(errorStage3, StringDecoder._se_v1("").intern() + node.getAddress()
                + StringDecoder._se_v1("").intern() + receivedNavMessage.getDataType());
    }

    /**
     * Builds the plain sign string from the request fields and encrypts it. It returns "" when the
     * plain string is empty or any step throws, so callers test for emptiness rather than catch.
     */
    public final String createSignature(String appId, int appType, String clientVersion, String region, String deviceType, long timestamp, String nonce) {
        try {
            // 生成原始签名串
            String noKeySignature = SignatureUtils.buildSignString(appId, appType, clientVersion, region, deviceType, timestamp, nonce);
            Logger.debug(TAG, StringDecoder._se_v1("").intern() + noKeySignature);

            if (TextUtils.isEmpty(noKeySignature)) {
                Logger.warn(TAG, StringDecoder._se_v1("").intern());
                return "";
            }

            // 生成最终签名
            String encryptedSignature = SignatureUtils.encrypt(noKeySignature);
            Logger.debug(TAG, StringDecoder._se_v1("").intern());

            return encryptedSignature;
        } catch (Exception error) {
            Logger.error(TAG, StringDecoder._se_v1("").intern() + error);
            return "";
        }
    }

    /**
     * Holds the last status that parseServerList saw; 0 means no response was parsed yet.
     */
    public int getStatusCode() {
        return this.statusCode;
    }

    @Override
    public List getFailureList() {
        // Returns the OSS failure list held by the shared connectError.
        return connectError.getOssFailure();
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getTag() {
        // The node address serves as this task's tag.
        return node.getAddress();
    }

    public NavigationNodeEntity getNode() {
        return node;
    }

    /**
     * Never returns normally: every branch throws. 400002 uses its own stage string and adds
     * appId, and 400003 adds region; the other codes share one message shape.
     */
    public final void handleClientError(int statusCode, String message) {
        String internalError = StringDecoder._se_v1("").intern();
        String internalError2 = StringDecoder._se_v1("").intern();
        String connectError = StringDecoder._se_v1("").intern();
        String errorMessage = StringDecoder._se_v1("").intern();
        switch (statusCode) {
            case 400001:
                throw updateConnectError(internalError2, StringDecoder._se_v1("").intern() + statusCode + errorMessage + message + connectError + node.getAddress());
            case 400002:
                throw updateConnectError(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + appId + internalError + statusCode + errorMessage + message + connectError + node.getAddress());
            case 400003:
                throw updateConnectError(internalError2, StringDecoder._se_v1("").intern() + region + internalError + statusCode + errorMessage + message + connectError + node.getAddress());
            case 400004:
                throw updateConnectError(internalError2, StringDecoder._se_v1("").intern() + statusCode + errorMessage + message + connectError + node.getAddress());
            default:
                throw updateConnectError(internalError2, StringDecoder._se_v1("").intern() + statusCode + errorMessage + message + connectError + node.getAddress());
        }
    }

    /**
     * Never returns normally. All four known codes and the default build the same message and
     * stage string.
     */
    public final void handleServerError(int statusCode, String message) {
        String connectError = StringDecoder._se_v1("").intern();
        String errorMessage = StringDecoder._se_v1("").intern();
        String internalError = StringDecoder._se_v1("").intern();
        switch (statusCode) {
            case 500001:
                throw updateConnectError(internalError, StringDecoder._se_v1("").intern() + statusCode + errorMessage + message + connectError + node.getAddress());
            case 500002:
                throw updateConnectError(internalError, StringDecoder._se_v1("").intern() + statusCode + errorMessage + message + connectError + node.getAddress());
            case 500003:
                throw updateConnectError(internalError, StringDecoder._se_v1("").intern() + statusCode + errorMessage + message + connectError + node.getAddress());
            case 500004:
                throw updateConnectError(internalError, StringDecoder._se_v1("").intern() + statusCode + errorMessage + message + connectError + node.getAddress());
            default:
                throw updateConnectError(internalError, StringDecoder._se_v1("").intern() + statusCode + errorMessage + message + connectError + node.getAddress());
        }
    }

    /**
     * Checks in order: null response, status class, empty body, then decryption. Only after all of
     * these pass is the entity built.
     */
    public final IMServerListEntity parseServerList(Nav.IMServerListResponse response) {
        String internalError2 = StringDecoder._se_v1("").intern();

        if (response == null) {
            throw updateConnectError(internalError2, StringDecoder._se_v1("").intern() + node.getAddress());
        }

        int statusCode = response.getStatusCode();
        String message = response.getMessage();
        // Recorded before any check, so getStatusCode shows the failing code even when this method
        // throws.
        this.statusCode = statusCode;
        String tag = TAG;

        String toString = StringDecoder._se_v1("").intern();
        String append = StringDecoder._se_v1("").intern();
        String append2 = StringDecoder._se_v1("").intern();
        Logger.debug(tag, toString + statusCode + append + message + append2 + node.getAddress());

        // Only 200000 goes on. Example: 400003 falls in [400000, 500000) and goes to
        // handleClientError; 600000 matches no range and goes to the last branch.
        if (statusCode == 200000) {
            Logger.debug(TAG, StringDecoder._se_v1("").intern() + node.getAddress());
        } else if (statusCode >= 400000 && statusCode < 500000) {
            handleClientError(statusCode, message);
        } else if (statusCode >= 500000 && statusCode < 600000) {
            handleServerError(statusCode, message);
        } else {
            throw updateConnectError(internalError2, StringDecoder._se_v1("").intern() + statusCode + append + message + append2 + node.getAddress());
        }

        // An empty body is rejected before decryption is tried.
        if (response.getResponseBody() == null || response.getResponseBody().isEmpty()) {
            throw updateConnectError(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + node.getAddress());
        }

        Nav.IMServerListResponseBody responseBody = parseResponseBody(response.getResponseBody());
        if (responseBody == null) {
            throw updateConnectError(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + node.getAddress());
        }

        IMServerListEntity entity = new IMServerListEntity();
        entity.setAppId(appId);
        // The cache TTL comes from the decrypted body, while the server timestamp comes from the
        // outer, unencrypted response.
        entity.setCacheTtl(responseBody.getCacheTtl());
        entity.setServerTimestamp(response.getServerTimestamp());

        List<IMServerListEntity.IMServerEndpoint> imServers = new ArrayList<>();
        // Each endpoint is wrapped one by one; an empty list gives an entity with no servers and
        // no error.
        for (Nav.IMServerEndpoint server : responseBody.getImEndpointsList()) {
            imServers.add(new IMServerListEntity.IMServerEndpoint(server));
        }
        entity.setImServers(imServers);

        // Meta and fallback endpoints are optional; when missing, the entity's fields are left
        // unset.
        if (responseBody.hasMeta()) {
            entity.setNavigationMeta(new IMServerListEntity.NavigationMeta(responseBody.getMeta()));
        }

        if (responseBody.hasFallbackEndpoints()) {
            entity.setFallbackEndpoints(new IMServerListEntity.FallbackEndpoints(responseBody.getFallbackEndpoints()));
        }

        Logger.info(TAG, StringDecoder._se_v1("").intern() + appId + StringDecoder._se_v1("").intern() + imServers.size() + append2 + node.getAddress());

        return entity;
    }

    /**
     * Runs a SOCKS5 greeting, optional username/password login and CONNECT on the
     * already-connected socket. On return the stream is at the start of tunnelled data, so the nav
     * request can follow right away.
     */
    public final void performSocks5Handshake(String targetHost, int targetPort, String username, String password) throws IOException {
        OutputStream out = socket.getOutputStream();
        InputStream in = socket.getInputStream();

        // 1. 发送握手请求
        byte[] authMethods = {0x05, 0x02, 0x00, 0x02}; // VER, NMETHODS, 无认证, 用户名/密码
        out.write(authMethods);
        out.flush();

        // 2. 读取服务器响应
        byte[] response = new byte[2];
        readFully(in, response);

        // The first reply byte must be version 5; its actual value goes into the exception
        // message.
        if (response[0] != 0x05) {
            throw new IOException("" + response[0]);
        }

        // 0x02 leads to login and 0x00 skips it. Anything else, such as 0xFF for no acceptable
        // method, is thrown below.
        byte method = response[1];

        // 3. 处理认证
        if (method == 0x02) {
            // 用户名/密码认证
            if (username == null || password == null) {
                // The proxy asked for credentials, but none are configured.
                throw new IOException("");
            }

            // Login layout is 01, user length, user bytes, password length, password bytes.
            // Example: "ab" and "xyz" give 3 + 2 + 3 = 8 bytes: 01 02 a b 03 x y z.
            byte[] authReq = new byte[3 + username.getBytes(StringDecoder._se_v1("").intern()).length + password.getBytes(StringDecoder._se_v1("").intern()).length];
            authReq[0] = 0x01; // VER
            authReq[1] = (byte) username.getBytes(StringDecoder._se_v1("").intern()).length;
            System.arraycopy(username.getBytes(StringDecoder._se_v1("").intern()), 0, authReq, 2, username.getBytes(StringDecoder._se_v1("").intern()).length);
            authReq[2 + username.getBytes(StringDecoder._se_v1("").intern()).length] = (byte) password.getBytes(StringDecoder._se_v1("").intern()).length;
            System.arraycopy(password.getBytes(StringDecoder._se_v1("").intern()), 0, authReq, 3 + username.getBytes(StringDecoder._se_v1("").intern()).length, password.getBytes(StringDecoder._se_v1("").intern()).length);

            out.write(authReq);
            out.flush();

            byte[] authResp = new byte[2];
            readFully(in, authResp);

            // The login reply must carry sub-version 1 and status 0; any other status is a
            // rejected login.
            if (authResp[0] != 0x01) {
                throw new IOException("" + authResp[0]);
            }

            if (authResp[1] != 0x00) {
                throw new IOException("" + authResp[1]);
            }
        } else if (method != 0x00) {
            // 不支持的方法
            throw new IOException("" + method);
        }

        // 4. 发送CONNECT请求
        byte[] connectReq = toSocks5Address(targetHost, targetPort);
        // Same request layout as toSocks5Address builds; the proxy itself resolves the domain
        // form.
        out.write(connectReq);
        out.flush();

        // 5. 读取连接响应
        // 先读取前4个字节 (VER, REP, RSV, ATYP)
        // 缓冲区需容纳最长的应答: 4 + 1 byte len + 255 bytes domain + 2 bytes port
        byte[] commonResp = new byte[262];
        // Reads just VER, REP, RSV and ATYP first, since the reply's total length depends on ATYP.
        readFully(in, commonResp, 0, 4);

        // A non-zero REP means the proxy could not reach the target; that reply code is put into
        // the exception message.
        if (commonResp[0] != 0x05 || commonResp[1] != 0x00) {
            throw new IOException("" + commonResp[1]);
        }

        // 根据ATYP读取剩余的BND.ADDR和BND.PORT
        int offset = 4;
        int addrBytesToRead;
        // Sets how many bytes remain. Example: a domain of length 11 reads 11 + 2 = 13 bytes from
        // offset 5, filling through index 17.
        switch (commonResp[3]) {
            case 0x01: // IPv4
                addrBytesToRead = 6; // 4 bytes IP + 2 bytes port
                break;
            case 0x03: // Domain
                readFully(in, commonResp, 4, 1); // 1 byte len
                offset = 5;
                addrBytesToRead = (commonResp[4] & 0xFF) + 2; // domain + 2 bytes port
                break;
            case 0x04: // IPv6
                addrBytesToRead = 18; // 16 bytes IP + 2 bytes port
                break;
            default:
                throw new IOException("" + commonResp[3]);
        }

        // The bound address and port are read only to drain them from the stream; their values are
        // not used.
        readFully(in, commonResp, offset, addrBytesToRead);

    }

    /**
     * Fills the whole buffer or throws.
     */
    public final void readFully(InputStream in, byte[] buffer) throws IOException {
        readFully(in, buffer, 0, buffer.length);
    }

    /**
     * Loops because read may return fewer bytes than asked; -1 before length bytes arrive throws,
     * and a length of 0 returns at once.
     */
    public final void readFully(InputStream in, byte[] buffer, int offset, int length) throws IOException {
        int totalRead = 0;
        while (totalRead < length) {
            int readed = in.read(buffer, offset + totalRead, length - totalRead);
            if (readed == -1) {
                throw new IOException(StringDecoder._se_v1("").intern());
            }
            totalRead += readed;
        }
    }
}
