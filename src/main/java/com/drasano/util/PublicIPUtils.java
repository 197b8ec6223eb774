/*
 * Finds the device's public IP by querying each URL in fetchUrls on a shared thread pool and
 * returning the first non-empty answer. A lazily created singleton owns a pool with one thread per
 * URL. fetchPublicIp submits one fetchIpFrom task per URL through invokeAll, then checks the
 * futures in list order and cancels the others once one gives an IP. shutdown stops the pool and
 * clears the singleton.
 */
package com.drasano.util;

import apkmanager.stringen.v1.H9036c7ab;

import com.dianping.logan.BuildConfig;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PublicIPUtils {
    /**
     * Its size sets the pool's thread count, and its order decides which answer wins when several
     * succeed.
     */
    public static final List fetchUrls =
            new ArrayList<String>() {
                {
                    add(H9036c7ab._se_v1("").intern());
                    add(H9036c7ab._se_v1("").intern());
                    add(H9036c7ab._se_v1("").intern());
                }
            };

    public ExecutorService executor;
    public static PublicIPUtils instance;

    /**
     * synchronized keeps two first callers from each building an instance and a pool.
     */
    public static synchronized PublicIPUtils getInstance() {
        if (instance == null) {
            instance = new PublicIPUtils();
        }

        return instance;
    }

    public PublicIPUtils() {
        executor = Executors.newFixedThreadPool(fetchUrls.size());
    }

    public final void cancelOthers(List ftList, Future ft) {
        for (Object val : ftList) {
            Future ftTmp = (Future) val;
            if (ftTmp != ft) {
                ftTmp.cancel(true);
            }
        }
    }

    /**
     * Returns the first response line as is, or null when the body is empty or any exception
     * occurs, including a 3-second connect or read timeout.
     */
    public final String fetchIp(String rootUrl) {
        try {
            URL url = new URL(rootUrl);
            HttpURLConnection conn;
            if (BuildConfig.a) {
                conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }

            conn.setRequestMethod(H9036c7ab._se_v1("").intern());
            conn.setConnectTimeout(3 * 1000);
            conn.setReadTimeout(3 * 1000);
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String ip = in.readLine();

            SentryLogcatAdapter.d(H9036c7ab._se_v1("").intern(),
                    H9036c7ab._se_v1("").intern() + ip);

            in.close();

            return ip;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public final String fetchIpFrom(String url) {
        return fetchIp(url);
    }

    public String fetchPublicIp() throws InterruptedException {
        List ftList = new ArrayList<>();
        for (String url : (List<String>) fetchUrls) {
            ftList.add((Callable<String>) () -> fetchIpFrom(url));
        }

        // invokeAll returns only after every task has completed, so each get below returns the
        // finished result.
        List ipList = executor.invokeAll(ftList);
        for (Object val : ipList) {
            Future ft = (Future) val;
            try {
                int to = 3;

                String ip = (String) ft.get(to, TimeUnit.SECONDS);

                // Failed fetches (null) and empty lines are skipped; if every URL fails, the
                // method returns "".
                if (ip == null || ip.isEmpty()) {
                    continue;
                }

                cancelOthers(ipList, ft);
                return ip;

            } catch (TimeoutException | ExecutionException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * shutdownNow interrupts running fetches; clearing instance makes the next getInstance build a
     * new pool.
     */
    public void shutdown() {
        executor.shutdownNow();
        instance = null;
    }
}
