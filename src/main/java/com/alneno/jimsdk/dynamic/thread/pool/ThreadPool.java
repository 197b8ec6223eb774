/*
 * Runs one RequestCall per node on a fixed executor that shares one OkHttpClient, then ranks the
 * results, saves them through IDNodeCacheManage and tells IDNodeCache the nodes changed. The
 * constructor must call initSsl before building the client, because the builder reads the trust
 * manager and socket factory that initSsl sets. Connect and read timeouts of two seconds make
 * unreachable nodes fail quickly instead of stalling a round.
 */
package com.alneno.jimsdk.dynamic.thread.pool;

import android.util.Log;

import apkmanager.stringen.v1.H9036c7ab;

import com.drasano.Logger;
import com.alneno.imsdk.BuildConfig;
import com.alneno.jimsdk.dynamic.IDNodeCache;
import com.alneno.jimsdk.dynamic.cache.IDNodeCacheManage;
import com.alneno.jimsdk.dynamic.model.NodeModel;
import com.alneno.jimsdk.dynamic.thread.RequestCall;

import java.net.Proxy;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class ThreadPool {

    public OkHttpClient httpClient;
    public final ExecutorService executor;
    public IDNodeCacheManage cacheManage;
    /**
     * Set by initSsl and passed to the client builder together with sslSocketFactory.
     */
    public X509TrustManager trustManager;
    public SSLSocketFactory sslSocketFactory;
    public HostnameVerifier hostnameVerifier;

    public ThreadPool(int nThreadNums, IDNodeCacheManage cacheManage) {
        this.executor = Executors.newFixedThreadPool(nThreadNums);
        this.cacheManage = cacheManage;
        initSsl();
        OkHttpClient.Builder builder =  new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.SECONDS)
                .followRedirects(true)
                .sslSocketFactory(sslSocketFactory, trustManager)
                .hostnameVerifier(hostnameVerifier);
        // When this build flag is set, requests ignore any system proxy and connect directly.
        if (BuildConfig.false_flag_two) {
            builder.proxy(Proxy.NO_PROXY);
        }
        this.httpClient = builder.build();
    }

    /**
     * Builds a socket factory on the platform's default trust store and takes the default hostname
     * verifier; on any failure it only prints the trace, leaving these fields null.
     */
    public final void initSsl(){
        try {
            // 使用系统默认的证书验证
            this.trustManager = defaultTrustManager();
            // 创建自定义的 SSLContext
            SSLContext sslContext = SSLContext.getInstance(H9036c7ab._se_v1("").intern());
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            this.sslSocketFactory = sslContext.getSocketFactory();
            // 使用默认的 HostnameVerifier
            this.hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static X509TrustManager defaultTrustManager() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore selects the system CA store; the first X509TrustManager found is
        // returned, and if there is none IllegalStateException is thrown.
        factory.init((KeyStore) null);
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException();
    }

    /**
     * Blocks until every probe ends; an empty list still saves an empty result and still notifies.
     */
    public void fetchAll(List<NodeModel> models) {
        String tag = H9036c7ab._se_v1("").intern();
        String logTag = H9036c7ab._se_v1("").intern();
        final List<Callable<NodeModel>> callables = new ArrayList<>();
        for (NodeModel model : models) {
            RequestCall call = new RequestCall(this.httpClient, model);
            callables.add(call);
        }
        try {
            // invokeAll returns completed futures in the same order as the callables.
            List<Future<NodeModel>> futures = this.executor.invokeAll(callables);
            List<NodeModel> results = new ArrayList<>();
            for (Future<NodeModel> future : futures) {
                // get rethrows a probe's exception as ExecutionException, which skips sorting,
                // saving and notification for the whole round.
                results.add(future.get());
            }
            Log.d(logTag, H9036c7ab._se_v1("").intern() + results.toString());
            this.sortNodes(results);
            Log.d(logTag, H9036c7ab._se_v1("").intern() + results.toString());
            // results holds the same NodeModel instances the caller passed in, now reordered.
            this.cacheManage.saveCache(results);
            IDNodeCache.getInstance().onNodesUpdated();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Logger.logTraceWithTag(logTag, tag + e);
        } catch (ExecutionException e) {
            e.printStackTrace();
            Logger.logTraceWithTag(logTag, tag + e);
        }
    }

    // 按成功次数降序排序，次数相同时按总耗时升序
    public final void sortNodes(List<NodeModel> results) {
        // Example: A (count 3, time 900), B (3, 600) and C (4, 2000) sort as C, B, A; ties on both
        // fields keep their order because Collections.sort is stable.
        Collections.sort(results, new Comparator<NodeModel>() {
            @Override
            public int compare(NodeModel o1, NodeModel o2) {
                int countCompare = Integer.compare(o2.getCount(), o1.getCount());
                if (countCompare == 0) {
                    return Long.compare(o1.getTotalTime(), o2.getTotalTime());
                }else{
                    return countCompare;
                }
            }
        });
    }

    public static class UnSafeTrustManager implements X509TrustManager {

        private UnSafeTrustManager() {}

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
            // 信任任何客户端证书
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
            // 信任任何服务器证书
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

    }

    public static class UnSafeHostnameVerifier implements HostnameVerifier {

        private UnSafeHostnameVerifier() {}

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // 允许所有域名
            return true;
        }

    }

}
