/*
 * Measures TCP connect latency to host:port by opening up to five sockets one after another and
 * averaging the successful connect times. measureHost runs the loop, and for each attempt
 * probeOnce fills one slot of a shared results array with a time in ms or a -1 or -2 failure code.
 * Each timeout adds 4000 ms to timeoutMillis, and that larger timeout stays on the instance for
 * later measure calls. Two consecutive failures of the same kind stop the loop and return -1.
 */
package com.alibaba.pdns.latency;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.pdns.latency.LatencyProbe;
import com.alibaba.pdns.log.Logger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class SocketLatencyProbe extends LatencyProbe {
    /**
     * Sets both the number of connect attempts and the size of the results array.
     */
    private static final int maxAttempts = 5;
    private static final String logTag;
    private static final String emptyTextB = "";
    /**
     * Per-attempt connect timeout. It is only ever increased and is never reset.
     */
    private int timeoutMillis = 5000;

    // Averages the successful connect times; two failures of the same kind in a row give up with -1
    private float measureHost(String host, int port) {
        if (TextUtils.isEmpty(host)) {
            Logger.i(logTag, StringDecoder._se_v1(emptyTextB).intern());
            return -1.0f;
        }
        InetSocketAddress inetSocketAddress = new InetSocketAddress(host, port);
        float[] results = new float[maxAttempts];
        Logger.e(logTag, StringDecoder._se_v1(emptyTextB).intern());
        int errorCode = 0;
        Logger.i(logTag, StringDecoder._se_v1(emptyTextB).intern() + host + StringDecoder._se_v1(emptyTextB).intern());
        int attempt = 0;
        while (true) {
            if (attempt >= maxAttempts) {
                break;
            }
            // Each attempt uses the timeout as widened so far.
            probeOnce(inetSocketAddress, results, this.timeoutMillis, attempt);
            if (results[attempt] == -1.0f) {
                Logger.i(logTag, (attempt + 1) + StringDecoder._se_v1(emptyTextB).intern());
                Logger.i(logTag, StringDecoder._se_v1(emptyTextB).intern());
                // Starting from 5000 ms, the first timeout makes the next attempt wait 9000 ms and
                // a second timeout makes it 13000 ms.
                this.timeoutMillis += 4000;
                // Only a timeout that directly follows another timeout aborts. A sequence such as
                // -1, -2, -1 keeps going because no two neighbours match.
                if (attempt > 0 && results[attempt - 1] == -1.0f) {
                    errorCode = -1;
                    break;
                }
            } else if (results[attempt] == -2.0f) {
                Logger.i(logTag, (attempt + 1) + StringDecoder._se_v1(emptyTextB).intern());
                // As with timeouts, only two -2 results in adjacent attempts abort the loop.
                if (attempt > 0 && results[attempt - 1] == -2.0f) {
                    errorCode = -2;
                    break;
                }
            } else {
                Logger.i(logTag, (attempt + 1) + StringDecoder._se_v1(emptyTextB).intern()
                        + results[attempt] + StringDecoder._se_v1(emptyTextB).intern());
            }
            attempt++;
        }
        if (errorCode == -1) {
            Logger.i(logTag, StringDecoder._se_v1(emptyTextB).intern());
            return -1.0f;
        } else if (errorCode == -2) {
            Logger.i(logTag, StringDecoder._se_v1(emptyTextB).intern());
            return -1.0f;
        } else {
            int successCount = 0;
            float total = 0.0f;
            for (int index = 0; index < maxAttempts; index++) {
                float latency = results[index];
                // A connect that finishes in under 1 ms is stored as 0.0 and is left out here
                // along with the negative failure codes.
                if (latency > 0.0f) {
                    total += latency;
                    successCount++;
                }
            }
            if (successCount > 0) {
                // For results 20, -1, 30, -2, 40, three attempts count and the average is 90 / 3 =
                // 30.0.
                float average = total / successCount;
                Logger.i(logTag, StringDecoder._se_v1(emptyTextB).intern() + average + StringDecoder._se_v1(emptyTextB).intern());
                return average;
            }
            // This is reached when every attempt failed but no two neighbouring failures were of
            // the same kind, for example -1, -2, -1, -2, -1.
            return -1.0f;
        }
    }

    // Stores the connect time in ms at index, -1 on timeout, -2 on any other connection failure
    private void probeOnce(InetSocketAddress socketAddress, float[] results, int timeout, int index) {
        Socket socketFd = null;
        try {
            try {
                socketFd = new Socket();
                long t = System.nanoTime();
                socketFd.connect(socketAddress, timeout);
                // The nanosecond difference is integer-divided down to whole milliseconds, so 12.7
                // ms is stored as 12.0.
                results[index] = (System.nanoTime() - t) / 1000000L;
            } catch (SocketTimeoutException e) {
                results[index] = -1.0f;
                if (Logger.IS_DEBUG) {
                    e.printStackTrace();
                }
                if (socketFd != null) {
                    try {
                        socketFd.close();
                    } catch (IOException closeError) {
                        if (Logger.IS_DEBUG) {
                            closeError.printStackTrace();
                        }
                    }
                }
            } catch (IOException e) {
                results[index] = -2.0f;
                if (Logger.IS_DEBUG) {
                    e.printStackTrace();
                }
                if (socketFd != null) {
                    try {
                        socketFd.close();
                    } catch (IOException closeError) {
                        if (Logger.IS_DEBUG) {
                            closeError.printStackTrace();
                        }
                    }
                }
            }
        } finally {
            // The finally block closes the socket on every path, including success, because the
            // socket is only used to time the connect.
            if (socketFd != null) {
                try {
                    socketFd.close();
                } catch (IOException e) {
                    if (Logger.IS_DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override // com.alibaba.pdns.latency.LatencyProbe
    public float measure(String host, int port) {
        return measureHost(host, port);
    }

    static {
        logTag = "";
    }
}
