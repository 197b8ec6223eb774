/*
 * Builds and hands out sets of SSL parameters (socket factory, trust manager, hostname verifier)
 * for HttpsURLConnection and OkHttp clients, in three variants: a local set built from bundled raw
 * resources, a remote set built from a downloaded CA certificate plus a hex-encoded client key
 * store, and a fallback set whose trust manager and verifier accept any peer. The singleton keeps
 * one of each in fields; the init methods clear the local and remote sets, rebuild the fallback,
 * build the requested set, notify one registered callback, and then throw IllegalStateException if
 * the set came out incomplete. The add methods copy a stored set onto a connection, a client
 * builder or the process-wide HttpsURLConnection defaults, and change nothing when that set is
 * missing or incomplete. Trust is layered in MyTrustManager: the certificates you supply are tried
 * first, then the platform default store, while Tls12SocketFactory limits every socket it creates
 * to a fixed list of protocol names.
 */
package com.dradario.network.https;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.dradario.network.R;
import com.drasano.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 证书和验证部分逻辑
 * 封装适用单向校验、双向认证和忽略认证方式
 */
public class HttpsManager {

    private static final String TAG = "";
    private static HttpsManager mInstance;

    /**
     * Set only by initLocalCertificate; cleared by release, so it is null until that method
     * succeeds and again after any later init call.
     */
    private SSLParams localSSLParams = null;
    /**
     * Set only by the three-argument initRemoteCertificate; cleared by release and by the
     * no-argument initRemoteCertificate.
     */
    private SSLParams remoteSSLParams = null;
    /**
     * Built in the constructor and lazily rebuilt by several methods; release never clears it, so
     * once built it lasts for the life of the singleton unless getSSLParamIgnore fails and leaves
     * it null.
     */
    private SSLParams ignoreSSLParams = null;

    /**
     * Only one listener is kept: registering again replaces it, and registering null stops
     * notifications.
     */
    private ResetThirdPartHttpsCallback callback;

    /**
     * Plain holder with public mutable fields; the builders here fill all three or return null,
     * and every consumer checks the fields it needs for null before using them.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
        public HostnameVerifier verifier;
    }

    /**
     * Called from resetThirdHttps with true after the local set is built and false after either
     * remote init, so listeners can reapply the matching set to their own clients.
     */
    public interface ResetThirdPartHttpsCallback
    {
        void onReset(boolean isLocalCertificate);
    }


    /**
     * Private so that instances come only through getInstance; the fallback set is ready from the
     * start, so the ignore methods rarely need to build it themselves.
     */
    private HttpsManager() {
        initIgnoreCertificate();
    }


    /**
     * Both check methods return without throwing, so every chain passes, and no issuers are
     * reported; it serves as the fallback trust manager and as the one in the fallback set.
     */
    @SuppressLint({"CustomX509TrustManager", "TrustAllX509TrustManager"})
    public static class UnSafeTrustManager implements X509TrustManager
    {
        private UnSafeTrustManager() {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * Returns true for every host name; every SSLParams built in this class carries an instance of
     * it.
     */
    @SuppressLint("BadHostnameVerifier")
    public static class UnSafeHostnameVerifier implements HostnameVerifier
    {
        private UnSafeHostnameVerifier() {
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }


    /**
     * Composite trust manager: it asks the manager built from your own certificates first and
     * falls back to the platform default store only when that throws.
     */
    @SuppressLint({"CustomX509TrustManager", "TrustAllX509TrustManager"})
    public static class MyTrustManager implements X509TrustManager
    {
        private final X509TrustManager localTrustManager;
        private final X509TrustManager defaultTrustManager;

        public MyTrustManager(X509TrustManager localTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            this.localTrustManager = localTrustManager;

            // Passing a null KeyStore makes the factory load the platform's default trust anchors,
            // so defaultTrustManager trusts what the system trusts.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            defaultTrustManager = chooseTrustManager(trustManagerFactory.getTrustManagers());
        }

        // Returns the first X509TrustManager in the array, or null when none is present.
        private X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
            return null;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // A NullPointerException is caught too, which covers a null localTrustManager, so the
            // default manager still decides; if it also rejects the chain, its
            // CertificateException reaches the caller.
            try {
                localTrustManager.checkClientTrusted(chain, authType);
            }catch (CertificateException | NullPointerException e)
            {
                defaultTrustManager.checkClientTrusted(chain, authType);
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Same order as for client chains: if the chain chains to a supplied CA it passes
            // here, otherwise the system store must accept it.
            try {
                localTrustManager.checkServerTrusted(chain, authType);
            }catch (CertificateException | NullPointerException e)
            {
                defaultTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // A null or empty local list is normalised to an empty array so that the concatenation
            // below never sees null.
            X509Certificate[] local = localTrustManager.getAcceptedIssuers();

            if (local == null || local.length <= 0)
            {
                local = new X509Certificate[0];
            }

            X509Certificate[] defualt = defaultTrustManager.getAcceptedIssuers();
            if (defualt != null && defualt.length > 0)
            {
                // Local issuers come first, then the defaults: for example 1 local and 3 default
                // issuers give an array of 4 with the local one at index 0.
                X509Certificate[] total = Arrays.copyOf(local, local.length + defualt.length);
                System.arraycopy(defualt, 0, total, local.length, defualt.length);
                return total;
            }else
            {
                return local;
            }
        }
    }

    /**
     * Same search as the inner helper; a null result is passed to MyTrustManager, whose checks
     * then fall through to the default store.
     */
    private X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }


    private KeyStore prepareTrustManagerEx(InputStream... certificates) {
        if (certificates == null || certificates.length <= 0)
        {
            return null;
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance(StringDecoder._se_v1("").intern());
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            int index = 0;

            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));

                try {
                    if (certificate != null)
                        certificate.close();
                } catch (Exception e) {
                }
            }
            return keyStore;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(StringDecoder._se_v1("").intern() + e);
            return null;
        }
    }


    /**
     * Loads every stream as a certificate into a fresh in-memory key store and returns the trust
     * managers built on it; null or empty input and any parsing failure both yield null, which
     * callers treat as "no usable CA".
     */
    private TrustManager[] prepareTrustManager(InputStream... certificates) {
        if (certificates == null || certificates.length <= 0)
        {
            return null;
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance(StringDecoder._se_v1("").intern());
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            int index = 0;

            for (InputStream certificate : certificates) {
                // Aliases are just positions, "0", "1" and so on, so duplicate certificates get
                // separate entries.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));

                // Each stream is closed as soon as it is parsed; callers may still close it again,
                // which they do inside ignored try blocks.
                try {
                    if (certificate != null)
                        certificate.close();
                } catch (Exception e) {
                }
            }

            // The default algorithm builds trust managers that accept only chains ending at the
            // certificates just loaded.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(StringDecoder._se_v1("").intern() + e);
            return null;
        }
    }

    /**
     * Returns null when either argument is null or when loading fails, for instance on a wrong
     * password; the key-store type comes from a decoded constant.
     */
    private KeyManager[] prepareKeyManager(InputStream bksInputStream, String password) {
        if (bksInputStream == null || password == null)
        {
            return null;
        }
        try {
            KeyStore clientKeyStore = KeyStore.getInstance(StringDecoder._se_v1("").intern());
            // The same password unlocks both the store and the private keys inside it, so the two
            // must match.
            clientKeyStore.load(bksInputStream, password.toCharArray());

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());

            return keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(StringDecoder._se_v1("").intern() + e);
            return null;
        }
    }


    /**
     * Fetches a URL synchronously with OkHttp, so it must not run on the main thread; a null or
     * empty URL, a non-2xx reply or any exception gives null after logging.
     */
    private InputStream downloadCertificateFile(String httpUrl)
    {
        String logPrefix = StringDecoder._se_v1("").intern();
        if (TextUtils.isEmpty(httpUrl))
        {
            return null;
        }
        try {
            // A fresh client with default settings is built for each call, so none of the SSL
            // parameters managed here apply to this download.
            OkHttpClient.Builder  builder = new OkHttpClient.Builder();
            OkHttpClient client = builder.build();

            Request request = new Request.Builder()
                    .url(httpUrl)
                    .get()
                    .build();

            Response response = client.newCall(request).execute();
            if (response.isSuccessful() && response.body() != null)
            {
                // The body stream is returned unread; whoever receives it owns it and must close
                // it to release the connection.
                return response.body().byteStream();
            }else
            {
                Logger.i(logPrefix + httpUrl + StringDecoder._se_v1("").intern() + response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(logPrefix + httpUrl + StringDecoder._se_v1("").intern() + e);
        }
        return null;
    }


    /**
     * Turns two hex digits into one byte, high digit first; an odd-length string drops its last
     * digit, an empty one gives null, and a non-hex digit throws NumberFormatException.
     */
    private byte[] parseHexStr2Byte(String hexstr) {
        if (hexstr.length() < 1)
            return null;
        byte[] result = new byte[hexstr.length() / 2];
        byte b1;
        byte b2;
        for (int i = 0; i < (hexstr.length() / 2); i++) {
            b1 = (byte) Integer.parseInt(hexstr.substring(i * 2, i * 2 + 1), 16);
            b2 = (byte) Integer.parseInt(hexstr.substring(i * 2 + 1, i * 2 + 2), 16);
            // For "1f": b1 = 1 and b2 = 15, so 1 * 16 + 15 = 31; for "ff" the sum 255 is cast to
            // the byte -1.
            result[i] = (byte) ((b1 * 16) + b2);
        }
        return result;
    }

    /**
     * Never returns null: an empty string makes parseHexStr2Byte return null, and
     * ByteArrayInputStream then throws NullPointerException when it reads the array length.
     */
    private InputStream decodeP12(String p12)
    {
        byte[] data = parseHexStr2Byte(p12);
        return new ByteArrayInputStream(data);
    }



    /*
     *设置默认的 SSLSocketFactory 和  HostnameVerifier。
     * 如果使用 Okhttp  或者  Volley，本代码的 HttpURLConnection 无效。
     */
    public void addDefaultHttpsURLConnectionSSLParam(boolean isLocal)
    {
        // Changes the process-wide defaults, so every HttpsURLConnection opened afterwards uses
        // this set, not just one connection; an incomplete set leaves the defaults untouched.
        SSLParams sslParams = isLocal ? localSSLParams : remoteSSLParams;
        if (sslParams != null && sslParams.sSLSocketFactory != null && sslParams.verifier != null)
        {
            HttpsURLConnection.setDefaultSSLSocketFactory(sslParams.sSLSocketFactory);
            HttpsURLConnection.setDefaultHostnameVerifier(sslParams.verifier);
        }
    }

    /**
     * 为 HttpURLConnection 添加 SSLParam,  需要在获取连接之前插入，否则无效。
     */
    public void addHttpsURLConnectionSSLParam(HttpURLConnection connection, boolean isLocal)
    {
        // Plain HTTP connections are skipped; the set must be applied before the connection
        // connects, because the socket factory is read during connect.
        if (connection instanceof HttpsURLConnection)
        {
            SSLParams sslParams = isLocal ? localSSLParams : remoteSSLParams;
            if (sslParams != null && sslParams.sSLSocketFactory != null && sslParams.verifier != null)
            {
                ((HttpsURLConnection)connection).setSSLSocketFactory(sslParams.sSLSocketFactory);
                ((HttpsURLConnection)connection).setHostnameVerifier(sslParams.verifier);
            }

        }
    }

    /**
     *  OkHttp
     */
    public void addOkHttpSSLParam(OkHttpClient.Builder builder, boolean isLocal)
    {
        SSLParams sslParams = isLocal ? localSSLParams : remoteSSLParams;
        // The trust manager is required as well because OkHttp's two-argument sslSocketFactory
        // needs it; any null leaves the builder unchanged without an error.
        if (builder != null && sslParams != null && sslParams.sSLSocketFactory != null
                && sslParams.trustManager != null && sslParams.verifier != null)
        {
            builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
            builder.hostnameVerifier(sslParams.verifier);
        }
    }


    // 忽略校验的 Https 参数
    public SSLParams getCurrentHttpsVerifySSLParam()
    {
        // Builds the fallback set on first use and hands back the shared instance, which may still
        // be null if building fails.
        if (ignoreSSLParams == null)
        {
            ignoreSSLParams = getSSLParamIgnore();
        }
        return ignoreSSLParams;
    }

    // 设备当前的有效的Https校验证书, 默认忽略校验
    public SSLParams getCurrentHttpsVerifySSLParam(boolean isLocal)
    {
        // When the chosen set is incomplete, a new fallback set is built on each call rather than
        // the cached one being reused, so repeated calls return different objects.
        SSLParams sslParams = isLocal ? localSSLParams : remoteSSLParams;
        if (sslParams == null || sslParams.sSLSocketFactory == null || sslParams.trustManager == null || sslParams.verifier == null)
        {
            sslParams = getSSLParamIgnore();
        }
        return sslParams;
    }

    // 忽略默认的 HttpsURLConnection 的https证书验证
    public void ignoreDefaultHttpsURLConnectionVerify()
    {
        // Any failure, including a NullPointerException when the fallback set could not be built,
        // is printed and swallowed, so the defaults may stay as they were.
        try {
            if (ignoreSSLParams == null)
            {
                ignoreSSLParams = getSSLParamIgnore();
            }
            HttpsURLConnection.setDefaultSSLSocketFactory(ignoreSSLParams.sSLSocketFactory);
            HttpsURLConnection.setDefaultHostnameVerifier(ignoreSSLParams.verifier);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // 忽略 HttpsURLConnection 的https证书验证
    public void ignoreHttpsURLConnectionHttpsVerify(HttpURLConnection connection)
    {
        // Only HTTPS connections are changed; as with addHttpsURLConnectionSSLParam, this must
        // happen before connect.
        if (connection instanceof HttpsURLConnection)
        {
            try {
                if (ignoreSSLParams == null)
                {
                    ignoreSSLParams = getSSLParamIgnore();
                }

                ((HttpsURLConnection)connection).setSSLSocketFactory(ignoreSSLParams.sSLSocketFactory);
                ((HttpsURLConnection)connection).setHostnameVerifier(ignoreSSLParams.verifier);

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    // OkHttp 忽略https证书验证
    public void ignoreOkHttpHttpsVerify(OkHttpClient.Builder builder)
    {
        // A null builder also ends up in the catch block, so nothing signals the caller that the
        // builder was not changed.
        try {
            if (ignoreSSLParams == null)
            {
                ignoreSSLParams = getSSLParamIgnore();
            }

            builder.sslSocketFactory(ignoreSSLParams.sSLSocketFactory, ignoreSSLParams.trustManager);
            builder.hostnameVerifier(ignoreSSLParams.verifier);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Returns null if the SSLContext cannot be created or initialised, for example when the
     * decoded protocol name is not supported.
     */
    private SSLParams getSSLParamIgnore()
    {
        SSLParams sslParams = new SSLParams();
        try {

            UnSafeTrustManager trustManager = new UnSafeTrustManager();
            SSLContext sslContext = SSLContext.getInstance(StringDecoder._se_v1("").intern());
            KeyManager[] keyManagers = null;
            TrustManager[] trustManagers = new TrustManager[]{trustManager};
            // A null key-manager array means no client certificate is offered to servers that ask
            // for one.
            sslContext.init(keyManagers, trustManagers, new SecureRandom());

            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = trustManager;
            sslParams.verifier = new UnSafeHostnameVerifier();

        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return sslParams;
    }

    private SSLParams getSSLParamBidirectionalAuthentication(InputStream[] trustIss, InputStream keyIs, String pwd)
    {
        SSLParams sslParams = new SSLParams();
        try {

            TrustManager[] trustManagers = prepareTrustManager(trustIss);
            KeyManager[] keyManagers = prepareKeyManager(keyIs, pwd);
            if (keyManagers == null)
            {
                return null;
            }

            SSLContext sslContext = SSLContext.getInstance(StringDecoder._se_v1("").intern());

            X509TrustManager x509TrustManager;

            if (trustManagers !=  null) {
                x509TrustManager = new MyTrustManager(chooseTrustManager(trustManagers));
            } else {
                x509TrustManager = new UnSafeTrustManager();
            }

            sslContext.init(keyManagers, new TrustManager[]{x509TrustManager}, new SecureRandom());

            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = x509TrustManager;
            sslParams.verifier = new UnSafeHostnameVerifier();
        }
        catch (Exception e) {
            e.printStackTrace();
            Logger.i(StringDecoder._se_v1("").intern() + e);
            return null;
        }

        return sslParams;
    }


    private SSLParams getSSLParamUnidirectionalAuthentication(InputStream[] trustIss)
    {
        SSLParams sslParams = new SSLParams();
        try {
            TrustManager[] trustManagers = prepareTrustManager(trustIss);
            KeyManager[] keyManagers = null;
            X509TrustManager x509TrustManager;


            SSLContext sslContext = SSLContext.getInstance(StringDecoder._se_v1("").intern());

            if (trustManagers !=  null) {
                x509TrustManager = new MyTrustManager(chooseTrustManager(trustManagers));
            } else {
                x509TrustManager = new UnSafeTrustManager();
            }

            sslContext.init(keyManagers, new TrustManager[]{x509TrustManager}, new SecureRandom());

            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = x509TrustManager;
            sslParams.verifier = new UnSafeHostnameVerifier();
        }
        catch (Exception e) {
            e.printStackTrace();
            Logger.i(StringDecoder._se_v1("").intern() + e);
            return null;
        }

        return sslParams;
    }

    /**
     * Wraps another socket factory and funnels every socket it creates through patch, so only the
     * protocols named in TLS_SUPPORT_VERSION are enabled; cipher suites are passed through from
     * the delegate.
     */
    public static class Tls12SocketFactory extends SSLSocketFactory
    {
        final SSLSocketFactory delegate;

        /**
         * The protocol list is read from a decoded constant once when the class loads, and every
         * patched socket shares it.
         */
        private static final String[] TLS_SUPPORT_VERSION = {StringDecoder._se_v1("").intern()};

        public Tls12SocketFactory(SSLSocketFactory base) {
            this.delegate = base;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        /**
         * Sockets that are not SSLSocket pass through unchanged; setEnabledProtocols throws
         * IllegalArgumentException if the platform does not support a listed protocol.
         */
        private Socket patch(Socket s) {
            if (s instanceof SSLSocket) {
                ((SSLSocket) s).setEnabledProtocols(TLS_SUPPORT_VERSION);
            }
            return s;
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
            // Each overload delegates first and patches after, so the restriction is applied
            // before the handshake, which starts later.
            return patch(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
            return patch(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return patch(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return patch(delegate.createSocket(address, port, localAddress, localPort));
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            // Layering over an existing socket is patched the same way, so tunnelled connections
            // are restricted as well.
            return patch(delegate.createSocket(s, host, port, autoClose));
        }
    }


    /**
     * Mutual-authentication set: the client key is required, and the CA streams must also produce
     * trust managers, otherwise null is returned and the init method throws.
     */
    private SSLParams getSSLParamBidirectionalAuthenticationTLS12(InputStream[] trustIss, InputStream keyIs, String pwd)
    {
        SSLParams sslParams = new SSLParams();
        try {

            TrustManager[] trustManagers = prepareTrustManager(trustIss);
            // A null result here (missing stream, null password or failed load) ends the build
            // before any SSLContext work is done.
            KeyManager[] keyManagers = prepareKeyManager(keyIs, pwd);
            if (keyManagers == null)
            {
                return null;
            }

            SSLContext sslContext = SSLContext.getInstance(StringDecoder._se_v1("").intern());

            X509TrustManager x509TrustManager;

            if (trustManagers !=  null) {
                x509TrustManager = new MyTrustManager(chooseTrustManager(trustManagers));
            } else {
                // 给了 CA 证书却解析失败：不退回不校验，由调用方报错
                return null;
            }

            sslContext.init(keyManagers, new TrustManager[]{x509TrustManager}, new SecureRandom());


            // The context's factory is wrapped so that sockets made through this set use only the
            // fixed protocol list.
            sslParams.sSLSocketFactory = new Tls12SocketFactory(sslContext.getSocketFactory());
            sslParams.trustManager = x509TrustManager;
            sslParams.verifier = new UnSafeHostnameVerifier();
        }
        catch (Exception e) {
            e.printStackTrace();
            Logger.i(StringDecoder._se_v1("").intern() + e);
            return null;
        }
        return sslParams;
    }


    /**
     * Presents a client key but checks no server chain, since an UnSafeTrustManager is used;
     * chosen by initRemoteCertificate when no CA URL is given.
     */
    private SSLParams getSSLParamUnidirectionalAuthenticationTLS12(InputStream keyIs, String pwd)
    {
        SSLParams sslParams = new SSLParams();
        try {
            KeyManager[] keyManagers = prepareKeyManager(keyIs, pwd);
            if (keyManagers == null)
            {
                return null;
            }

            SSLContext sslContext = SSLContext.getInstance(StringDecoder._se_v1("").intern());

            UnSafeTrustManager unSafeTrustManager = new UnSafeTrustManager();

            sslContext.init(keyManagers, new TrustManager[]{unSafeTrustManager}, new SecureRandom());

            sslParams.sSLSocketFactory = new Tls12SocketFactory(sslContext.getSocketFactory());
            sslParams.trustManager = unSafeTrustManager;
            sslParams.verifier = new UnSafeHostnameVerifier();
        }
        catch (Exception e) {
            e.printStackTrace();
            Logger.i(StringDecoder._se_v1("").intern() + e);
            return null;
        }
        return sslParams;
    }


    private SSLParams getSSLParamUnidirectionalAuthentication(InputStream keyIs, String pwd)
    {
        SSLParams sslParams = new SSLParams();
        try {

            KeyManager[] keyManagers = prepareKeyManager(keyIs, pwd);
            if (keyManagers == null)
            {
                return null;
            }

            SSLContext sslContext = SSLContext.getInstance(StringDecoder._se_v1("").intern());


            UnSafeTrustManager unSafeTrustManager = new UnSafeTrustManager();

            sslContext.init(keyManagers, new TrustManager[]{unSafeTrustManager}, new SecureRandom());

            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = unSafeTrustManager;
            sslParams.verifier = new UnSafeHostnameVerifier();
        }
        catch (Exception e) {
            e.printStackTrace();
            Logger.i(StringDecoder._se_v1("").intern() + e);
            return null;
        }

        return sslParams;
    }

    /**
     * Negative ids are rejected up front; an id that does not exist raises an exception in
     * openRawResource, which is logged and turned into null.
     */
    private InputStream readCertificateFile(Context context, int res)
    {
        if (context == null || res < 0)
        {
            return null;
        }

        try
        {
            return context.getResources().openRawResource(res);
        }catch (Exception e)
        {
            e.printStackTrace();
            Logger.i(StringDecoder._se_v1("").intern() + res + StringDecoder._se_v1("").intern() + e);
            return null;
        }
    }


    /**
     * Register before calling any init method, because each init notifies the callback only once,
     * at its end.
     */
    public void registerResetCallback(ResetThirdPartHttpsCallback callback)
    {
        this.callback = callback;
    }

    /**
     * No-op when no callback is registered.
     */
    public void resetThirdHttps(boolean isLocalCertificate)
    {
        if (callback != null)
        {
            callback.onReset(isLocalCertificate);
        }
    }



    // 初始化本地https 校验证书
    public void initLocalCertificate(Context context)
    {
        // Releasing first means a failure below leaves both local and remote sets null, not a
        // stale previous set; the fallback set is then rebuilt if it is incomplete.
        release();
        initIgnoreCertificate();

        InputStream ca = readCertificateFile(context, R.raw.ca);
        InputStream client = readCertificateFile(context, R.raw.client);

        // Throws before any SSL work; the resource ids come from the generated R class of this
        // module.
        if (ca == null)
        {
            throw new IllegalStateException(StringDecoder._se_v1("").intern());
        }

        if (client == null)
        {
            throw new IllegalStateException(StringDecoder._se_v1("").intern());
        }

        // The client key-store password is a decoded constant, so it must match the one used when
        // the raw client resource was created.
        localSSLParams = getSSLParamBidirectionalAuthenticationTLS12(new InputStream[]{ca},
                client, StringDecoder._se_v1("").intern());

        try {
            if (ca != null)
                ca.close();
        } catch (Exception ignored) {
        }
        try {
            if (client != null)
                client.close();
        } catch (Exception ignored) {
        }

        // The listener is told to switch to the local set before the check below, so it runs even
        // when an exception follows and it may then find the local set null.
        resetThirdHttps(true);
        if (localSSLParams ==null || localSSLParams.sSLSocketFactory == null ||
                localSSLParams.trustManager == null || localSSLParams.verifier == null)
        {
            throw new IllegalStateException(StringDecoder._se_v1("").intern());
        }
    }

    // 清除已有证书参数，并通知使用远程证书
    public void initRemoteCertificate()
    {
        // Only clears state and notifies listeners with false; until the three-argument init
        // succeeds, getCurrentHttpsVerifySSLParam(false) hands out the fallback set.
        release();
        initIgnoreCertificate();

        resetThirdHttps(false);
    }


    // 使用远程下载的 ca 证书和十六进制编码的 p12 客户端证书初始化
    public void initRemoteCertificate(String ca, String p12, String pwd)
    {
        release();
        initIgnoreCertificate();

        // ca is a URL: null skips the download without error, while an empty or unreachable URL
        // gives a null stream with ca non-null, so the check below throws; p12 holds the client
        // key store as hex text.
        InputStream bks = downloadCertificateFile(ca);
        InputStream is = decodeP12(p12);

        // 必须校验证书，但是下载校验证书失败
        if (ca != null && bks == null)
        {
            throw new IllegalStateException(StringDecoder._se_v1("").intern());
        }

        if (is == null)
        {
            throw new IllegalStateException(StringDecoder._se_v1("").intern());
        }

        // Without a CA URL only the client key is set up and server chains are not checked; with
        // one, both the client key and the downloaded CA must load or the build returns null.
        if (ca == null)
        {
            remoteSSLParams = getSSLParamUnidirectionalAuthenticationTLS12(is, pwd);
        }else
        {
            remoteSSLParams = getSSLParamBidirectionalAuthenticationTLS12(new InputStream[]{bks}, is, pwd);
        }


        try {
            if (bks != null)
                bks.close();
        } catch (Exception ignored) {
        }
        try {
            if (is != null)
                is.close();
        } catch (Exception ignored) {
        }

        // As in initLocalCertificate, listeners are notified before the set is validated, so they
        // may see a null remote set just before the exception.
        resetThirdHttps(false);
        if (remoteSSLParams ==null || remoteSSLParams.sSLSocketFactory == null ||
                remoteSSLParams.trustManager == null || remoteSSLParams.verifier == null)
        {
            throw new IllegalStateException(StringDecoder._se_v1("").intern());
        }
    }

    /**
     * Rebuilds the fallback set when it or any of its fields is null; synchronized so concurrent
     * callers build it once, although the other methods that touch this field are not
     * synchronized.
     */
    public synchronized void initIgnoreCertificate()
    {
        if (ignoreSSLParams == null || ignoreSSLParams.verifier == null || ignoreSSLParams.trustManager == null ||
                ignoreSSLParams.sSLSocketFactory == null)
        {
            ignoreSSLParams = getSSLParamIgnore();
        }
    }

    /**
     * Lazy singleton with double-checked locking; the first call runs the constructor, which
     * builds the fallback set.
     */
    public static HttpsManager getInstance()
    {
        if (mInstance == null)
        {
            synchronized (HttpsManager.class)
            {
                if (mInstance == null)
                {
                    mInstance = new HttpsManager();
                }
            }
        }
        return mInstance;
    }



    /**
     * Leaves the fallback set and the registered callback in place, so the ignore methods keep
     * working after release.
     */
    public void release()
    {
        localSSLParams = null;
        remoteSSLParams = null;
    }



}
