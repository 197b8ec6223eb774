/*
 * Performs a client-side elliptic-curve key agreement as the first step on a Netty channel and
 * reports the outcome through a latch, a completion flag and an error slot supplied by the caller.
 * When the channel becomes active, it arms a timeout, generates a key pair and writes a
 * length-prefixed request carrying the encoded public key and a random nonce. Inbound buffers are
 * parsed as the server's reply until one yields a server public key from which a shared secret is
 * computed; then the flag is set and the latch released. Every failure path instead stores a
 * Throwable in the error slot and counts the latch down, and inbound messages are still passed on
 * to later handlers.
 */
package com.dradario.network.netty;

import android.os.Build;

import apkmanager.stringen.v1.H9036c7ab;

import com.drasano.Logger;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.KeyAgreement;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 简化的密钥交换处理器
 */
public class SimplifiedKeyExchangeHandler extends ChannelInboundHandlerAdapter {
    private static final String TAG = "";
    private static final String ALGORITHM = "";
    private static final String CURVE_NAME = "";
    private static final String ALGORITHM_EC = "";
    private static final String PROVIDER = "";

    // Android SDK版本检测和条件BC Provider注册
    static {
        // Runs once when the class loads, and only on SDK levels below 26. A provider is removed
        // by name before BouncyCastleProvider is added, because Security.addProvider does nothing
        // and returns -1 when a provider with the same name is already installed; the new instance
        // goes to the end of the provider list.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                Security.removeProvider(H9036c7ab._se_v1("").intern());
                Security.addProvider(new BouncyCastleProvider());
            } catch (Exception e) {
                String message = H9036c7ab._se_v1("").intern() + e;
                Logger.logWarnWithTag(H9036c7ab._se_v1("").intern(), message);
                // If removal or registration threw, a second registration is tried only when no
                // SecurityManager is installed; an exception from that attempt would escape class
                // initialization as an ExceptionInInitializerError.
                final SecurityManager sm = System.getSecurityManager();
                if (sm == null) {
                    Security.addProvider(new BouncyCastleProvider());
                }
            }
        }
    }

    // 配置参数
    private final long timeoutMs;

    // 状态管理
    private volatile KeyPair clientKeyPair;
    /**
     * Raw agreement output, set in performSimplifiedKeyExchange; it is non-null and non-empty
     * whenever that method returns true.
     */
    private volatile byte[] sharedSecret;
    /**
     * Makes a repeated startKeyExchange call return without replacing clientKeyPair or sending a
     * second request.
     */
    private volatile boolean keyExchangeStarted = false;

    // 同步原语
    private final CountDownLatch keyExchangeLatch;
    private final AtomicBoolean keyExchangeCompleted;
    private final AtomicReference<Throwable> errorRef;

    /**
     * The three synchronization objects are shared with the caller by reference, so a thread
     * waiting on the same latch can read keyExchangeCompleted and errorRef once it opens. errorRef
     * keeps only the last error written.
     */
    public SimplifiedKeyExchangeHandler(
            CountDownLatch keyExchangeLatch,
            AtomicBoolean keyExchangeCompleted,
            AtomicReference<Throwable> errorRef,
            long timeoutMs) {

        this.keyExchangeLatch = keyExchangeLatch;
        this.keyExchangeCompleted = keyExchangeCompleted;
        this.errorRef = errorRef;
        this.timeoutMs = timeoutMs;
    }

    /**
     * 添加到Netty pipeline
     */
    public static void addToPipeline(
            ChannelPipeline pipeline,
            CountDownLatch keyExchangeLatch,
            AtomicBoolean keyExchangeCompleted,
            AtomicReference<Throwable> errorRef,
            long timeoutMs) {

        SimplifiedKeyExchangeHandler handler = new SimplifiedKeyExchangeHandler(
                keyExchangeLatch, keyExchangeCompleted, errorRef, timeoutMs);

        // Appends the handler at the tail under a fixed name, so handlers added earlier see
        // inbound data before it does.
        pipeline.addLast(H9036c7ab._se_v1("").intern(), handler);
    }

    /**
     * The timer is armed before the exchange starts and runs on the channel's event loop after
     * timeoutMs. It does nothing if the flag is set by then; otherwise it records an error
     * embedding the timeout value and releases the latch, without closing the channel or setting
     * the flag.
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        // 启动超时定时器
        ctx.executor().schedule(
                () -> {
                    if (!keyExchangeCompleted.get()) {
                        String prefix = H9036c7ab._se_v1("").intern();
                        String suffix = H9036c7ab._se_v1("").intern();
                        String message = prefix + timeoutMs + suffix;
                        Logger.logWarnWithTag(H9036c7ab._se_v1("").intern(), message);
                        errorRef.set(new RuntimeException(H9036c7ab._se_v1("").intern() + timeoutMs + suffix));
                        keyExchangeLatch.countDown();
                    }
                },
                timeoutMs,
                TimeUnit.MILLISECONDS
        );

        // 开始密钥交换
        startKeyExchange(ctx);

        // The active event is forwarded only after the request has been queued.
        super.channelActive(ctx);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        Logger.logWarnWithTag(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());

        // Only a close before completion counts as a failure; after success the close is just
        // logged and forwarded.
        if (!keyExchangeCompleted.get()) {
            errorRef.set(new RuntimeException(H9036c7ab._se_v1("").intern()));
            keyExchangeLatch.countDown();
        }

        super.channelInactive(ctx);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // 密钥交换完成后的数据帧直接交给后续处理器
        if (msg instanceof ByteBuf && !keyExchangeCompleted.get()) {
            // While the flag is false, each ByteBuf is tried as a server reply; one that fails
            // parsing leaves the flag false, so the next buffer gets tried.
            if (handleKeyExchangeResponse(ctx, (ByteBuf) msg)){
                notifyKeyExchangeCompleted();
            }
        }
        // Forwarding happens in every case, so later handlers also receive reply buffers, with the
        // reader index already past the bytes consumed here.
        super.channelRead(ctx, msg);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        String message = H9036c7ab._se_v1("").intern() + cause;
        Logger.logWarnWithTag(H9036c7ab._se_v1("").intern(), message);
        cause.printStackTrace();

        // Any pipeline exception, even after a successful exchange, overwrites errorRef and counts
        // the latch down again; super then passes the cause to the next handler.
        errorRef.set(cause);
        keyExchangeLatch.countDown();

        super.exceptionCaught(ctx, cause);
    }

    /**
     * 开始密钥交换
     */
    private void startKeyExchange(ChannelHandlerContext ctx) {
        try {
            if (keyExchangeStarted) {
                return;
            }
            keyExchangeStarted = true;

            // 生成客户端密钥对
            clientKeyPair = generateKeyPair();

            // 发送密钥交换请求
            sendKeyExchangeRequest(ctx);

        } catch (Exception e) {
            // Failures from key generation and from building the request both end here, recording
            // the error and releasing the latch instead of throwing into the pipeline.
            String message = H9036c7ab._se_v1("").intern() + e;
            Logger.logWarnWithTag(H9036c7ab._se_v1("").intern(), message);
            e.printStackTrace();

            errorRef.set(e);
            keyExchangeLatch.countDown();
        }
    }

    /**
     * 发送密钥交换请求
     */
    private void sendKeyExchangeRequest(ChannelHandlerContext ctx) {
        try {
            // startKeyExchange assigns the key pair immediately before calling here.
            if (clientKeyPair == null) {
                throw new IllegalStateException(H9036c7ab._se_v1("").intern());
            }

            ByteBuf keyExchangeMessage = createKeyExchangeRequest(ctx, clientKeyPair.getPublic().getEncoded());
            // Only exceptions thrown while building the message reach the catch below; the outcome
            // of the write itself is carried by the returned ChannelFuture.
            ctx.writeAndFlush(keyExchangeMessage);

        } catch (Exception e) {
            String message = H9036c7ab._se_v1("").intern() + e;
            Logger.logWarnWithTag(H9036c7ab._se_v1("").intern(), message);
            e.printStackTrace();

            errorRef.set(e);
            keyExchangeLatch.countDown();
        }
    }

    /**
     * 创建密钥交换请求消息
     */
    private ByteBuf createKeyExchangeRequest(ChannelHandlerContext ctx, byte[] publicKeyBytes) {
        // Frame layout: a 2-byte length counting everything after it, a 2-byte nonce length, the
        // encoded public key, then the nonce. For a 100-byte encoded key, totalLength = 2 + 100 +
        // 16 = 118, and the buffer holds 120 bytes.
        int publicKeyLength = publicKeyBytes.length;
        int nonceLength = 16;
        // 长度字段之后的字节数：nonce长度字段 + 公钥 + nonce
        int totalLength = 2 + publicKeyLength + nonceLength;

        ByteBuf buffer = ctx.alloc().buffer(totalLength + 2);
        // writeShort keeps only the low 16 bits of each length field.
        buffer.writeShort(totalLength);
        buffer.writeShort(nonceLength);
        buffer.writeBytes(publicKeyBytes);

        byte[] nonce = new byte[nonceLength];
        // A new SecureRandom supplies a fresh nonce on each call; the nonce is sent but not kept
        // by this handler.
        new SecureRandom().nextBytes(nonce);
        buffer.writeBytes(nonce);

        return buffer;
    }

    /**
     * 处理密钥交换响应
     */
    private boolean handleKeyExchangeResponse(ChannelHandlerContext ctx, ByteBuf buffer) {
        String logTag = H9036c7ab._se_v1("").intern();

        try {
            // A reply starts with two unsigned 16-bit fields, a total length and a reserved
            // length, so fewer than 4 readable bytes cannot hold one.
            if (buffer.readableBytes() < 4) {
                String warnMessage = H9036c7ab._se_v1("").intern();
                Logger.logWarnWithTag(logTag, warnMessage);
                return false;
            }

            int totalLength = buffer.readUnsignedShort();

            // totalLength counts bytes after its own field and must at least cover the second
            // length field.
            if (totalLength < 2 || totalLength > buffer.readableBytes() + 2) {
                String warnMessage = H9036c7ab._se_v1("").intern() + totalLength;
                Logger.logWarnWithTag(logTag, warnMessage);
                return false;
            }

            int reservedLength = buffer.readUnsignedShort();
            if (reservedLength < 0 || reservedLength > totalLength - 2) {
                String warnMessage = H9036c7ab._se_v1("").intern() + reservedLength;
                Logger.logWarnWithTag(logTag, warnMessage);
                return false;
            }

            // The server key is read from the bytes right after the two fields, and the reserved
            // count only shortens how many are taken. Example: totalLength 120 and reservedLength
            // 16 give 120 - 2 - 16 = 102 key bytes; a result of zero rejects the reply.
            int remainingLength = totalLength - 2 - reservedLength;
            if (remainingLength <= 0) {
                String warnMessage = H9036c7ab._se_v1("").intern() + remainingLength;
                Logger.logWarnWithTag(logTag, warnMessage);
                return false;
            }

            byte[] serverPublicKeyBytes = new byte[remainingLength];
            // If fewer than remainingLength bytes are readable, readBytes throws and the catch
            // below turns that into false.
            buffer.readBytes(serverPublicKeyBytes);

            return performSimplifiedKeyExchange(serverPublicKeyBytes);

        } catch (Exception e) {
            String errorMessage = H9036c7ab._se_v1("").intern() + e;
            Logger.logWarnWithTag(logTag, errorMessage);
            e.printStackTrace();
            // Returning false instead of failing the exchange lets channelRead try the next
            // buffer.
            return false;
        }
    }

    /**
     * 执行简化的密钥交换
     */
    private boolean performSimplifiedKeyExchange(byte[] serverPublicKeyBytes) {
        String logTag = H9036c7ab._se_v1("").intern();

        try {
            // Each check returns false rather than throwing, so a bad reply leaves the exchange
            // open until a later buffer succeeds or the timeout or a close releases the latch.
            if (serverPublicKeyBytes == null || serverPublicKeyBytes.length == 0) {
                String warnMessage = H9036c7ab._se_v1("").intern();
                Logger.logWarnWithTag(logTag, warnMessage);
                return false;
            }

            if (clientKeyPair == null) {
                String warnMessage = H9036c7ab._se_v1("").intern();
                Logger.logWarnWithTag(logTag, warnMessage);
                return false;
            }

            // 解析服务端公钥
            PublicKey serverPublicKey = null;
            try {
                // reconstructPublicKey already returns null for any parse failure, so this null
                // branch is the usual rejection path.
                serverPublicKey = reconstructPublicKey(serverPublicKeyBytes);
                if (serverPublicKey == null) {
                    String resultMessage = H9036c7ab._se_v1("").intern();
                    Logger.logDebugRaw(logTag, resultMessage);
                    return false;
                }
            } catch (Exception e) {
                String errorMessage = H9036c7ab._se_v1("").intern() + e;
                Logger.logWarnWithTag(logTag, errorMessage);
                return false;
            }

            // 计算共享密钥
            try {
                // The result is stored in the field before it is checked, so a null or empty value
                // stays in sharedSecret when this returns false.
                sharedSecret = computeSharedSecret(clientKeyPair.getPrivate(), serverPublicKey);
                if (sharedSecret == null || sharedSecret.length <= 0) {
                    String warnMessage = H9036c7ab._se_v1("").intern();
                    Logger.logWarnWithTag(logTag, warnMessage);
                    return false;
                }
            } catch (Exception e) {
                String errorMessage = H9036c7ab._se_v1("").intern() + e;
                Logger.logWarnWithTag(logTag, errorMessage);
                return false;
            }

            return true;

        } catch (Exception e) {
            String errorMessage = H9036c7ab._se_v1("").intern() + e;
            Logger.logWarnWithTag(logTag, errorMessage);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 通知密钥交换完成
     */
    private void notifyKeyExchangeCompleted() {
        // compareAndSet makes the success countdown happen at most once, even if this is reached
        // again.
        if (keyExchangeCompleted.compareAndSet(false, true)) {
            keyExchangeLatch.countDown();
        }
    }

    /**
     * 生成密钥对 - 处理Android SDK版本兼容性
     */
    private KeyPair generateKeyPair() {
        String curveName = H9036c7ab._se_v1("").intern();
        String algorithm = H9036c7ab._se_v1("").intern();
        String provider = H9036c7ab._se_v1("").intern();
        String errorPrefix = H9036c7ab._se_v1("").intern();

        try {
            KeyPairGenerator keyPairGenerator;

            // From SDK 26 the algorithm is looked up by name alone across the installed providers;
            // below it, a provider is named explicitly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0及以上：不指定Provider名称
                String jdkAlgorithm = H9036c7ab._se_v1("").intern();
                keyPairGenerator =
                        KeyPairGenerator.getInstance(jdkAlgorithm);
            } else {
                // Android 8.0以下：指定Provider
                keyPairGenerator =
                        KeyPairGenerator.getInstance(algorithm, provider);
            }

            // The curve is chosen by name; an unsupported name makes initialize throw
            // InvalidAlgorithmParameterException, which the catch handles separately.
            ECGenParameterSpec ecSpec = new ECGenParameterSpec(curveName);
            keyPairGenerator.initialize(ecSpec, new SecureRandom());
            return keyPairGenerator.generateKeyPair();

        } catch (Exception e) {
            // 如果是InvalidAlgorithmParameterException，重新注册BouncyCastleProvider后重试
            if (e instanceof InvalidAlgorithmParameterException) {
                try {
                    // For that exception, the provider is re-registered and generation is retried
                    // with the explicit provider on every SDK level. If the retry fails, the
                    // RuntimeException wraps the first exception, not the retry's.
                    Security.removeProvider(provider);
                    Security.addProvider(new BouncyCastleProvider());

                    KeyPairGenerator keyPairGenerator =
                            KeyPairGenerator.getInstance(algorithm, provider);
                    ECGenParameterSpec ecSpec = new ECGenParameterSpec(curveName);
                    keyPairGenerator.initialize(ecSpec, new SecureRandom());
                    return keyPairGenerator.generateKeyPair();

                } catch (Exception fallbackException) {
                    throw new RuntimeException(errorPrefix + e, e);
                }
            } else {
                String message = H9036c7ab._se_v1("").intern() + e;
                Logger.logWarnWithTag(H9036c7ab._se_v1("").intern(), message);
                e.printStackTrace();
                // Other failures are logged and rethrown unchecked; startKeyExchange catches them
                // and fails the exchange.
                throw new RuntimeException(errorPrefix + e, e);
            }
        }
    }

    /**
     * 重建公钥
     */
    private PublicKey reconstructPublicKey(byte[] publicKeyBytes) {
        try {
            KeyFactory keyFactory;

            // Android 8.0及以上不指定Provider
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Uses the same SDK split as key generation: lookup by algorithm alone from 26,
                // with an explicit provider below.
                keyFactory = KeyFactory.getInstance(H9036c7ab._se_v1("").intern());
            } else {
                // Android 8.0以下指定Provider
                keyFactory = KeyFactory.getInstance(H9036c7ab._se_v1("").intern(),
                        H9036c7ab._se_v1("").intern());
            }

            // The server key must arrive in X.509 SubjectPublicKeyInfo encoding; any failure is
            // logged and yields null rather than an exception.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
            return keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            String errorPrefix = H9036c7ab._se_v1("").intern();
            String message = errorPrefix + e;
            Logger.logWarnWithTag(H9036c7ab._se_v1("").intern(), message);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 计算共享密钥
     */
    private byte[] computeSharedSecret(PrivateKey privateKey, PublicKey publicKey) {
        String keyAgreementAlgorithm = H9036c7ab._se_v1("").intern();

        try {
            KeyAgreement keyAgreement;

            // Android 8.0及以上不指定Provider
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                keyAgreement = KeyAgreement.getInstance(keyAgreementAlgorithm);
            } else {
                // Android 8.0以下指定Provider
                keyAgreement = KeyAgreement.getInstance(keyAgreementAlgorithm, H9036c7ab._se_v1("").intern());
            }

            // The private key fixes the local side, and doPhase with lastPhase true supplies the
            // single peer key, after which generateSecret returns the raw shared value. Any
            // failure is logged and returns null.
            keyAgreement.init(privateKey);
            keyAgreement.doPhase(publicKey, true);
            return keyAgreement.generateSecret();

        } catch (Exception e) {
            String errorPrefix = H9036c7ab._se_v1("").intern();
            String message = errorPrefix + e;
            Logger.logWarnWithTag(H9036c7ab._se_v1("").intern(), message);
            e.printStackTrace();
            return null;
        }
    }
}
