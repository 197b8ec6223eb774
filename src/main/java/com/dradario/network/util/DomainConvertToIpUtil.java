/*
 * Resolves a domain name to IPv4 address strings by racing four lookups on a four-thread pool: the
 * Alibaba pdns DNSResolver, a JSON HTTP request parsed into CfDNSEntity, a plain-text HTTP request
 * and a hand-built UDP query. Each lookup yields an android.util.Pair whose first element is a
 * source label and whose second is a String array, null when that lookup failed. resolveDomainIps
 * polls the four futures, takes the first non-empty array, cancels the others and returns that
 * array as a de-duplicated list. The two HTTP lookups get their timeouts from createHttpClient.
 */
package com.dradario.network.util;

import android.text.TextUtils;
import android.util.Pair;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.pdns.DNSResolver;
import com.blankj.utilcode.util.GsonUtils;
import com.dradario.network.entity.CfDNSEntity;

import com.drasano.Logger;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DomainConvertToIpUtil {

    /**
     * Returns a list that may be empty. The addresses come from exactly one source, the first
     * whose future is found done with a non-empty array. Duplicates are removed afterwards.
     */
    public static List resolveDomainIps(String domain) {
        String separator = StringDecoder._se_v1("").intern();
        String tag = StringDecoder._se_v1("").intern();
        List ips = new ArrayList();
        try {
            // A new pool is made on every call, sized so that all four tasks run at once. It is
            // shut down on both the success path and the timeout path.
            ExecutorService service = Executors.newFixedThreadPool(4);
            List<Future<Pair>> futures = new ArrayList<>();

            // 启动四个异步任务
            futures.add(service.submit(() -> resolveViaAlibabaDns(domain)));       // 阿里云
            futures.add(service.submit(() -> queryCloudflareDoh(domain)));         // CloudFlare JSON
            futures.add(service.submit(() -> queryTextDnsOverHttp(domain)));       // TEXT DNS-over-HTTP
            futures.add(service.submit(() -> queryUdpDns(domain)));                // UDP DNS

            boolean found = false;
            long startTime = System.currentTimeMillis();
            // This overall budget matches the 2000 ms timeouts of createHttpClient and the UDP
            // socket, so a slow source tends to fail about when the loop gives up.
            long timeoutMs = 2000;

            // Each pass checks the futures in submission order, so if two finish between passes
            // the one submitted earlier wins.
            while (!found && (System.currentTimeMillis() - startTime < timeoutMs)) {
                for (Future<Pair> future : futures) {
                    if (future.isDone()) {
                        try {
                            // get() does not block here because isDone was checked first. A task
                            // that threw surfaces as an ExecutionException, which the catch below
                            // logs.
                            Pair result = future.get();
                            // A done future with a null or empty array is read again on every
                            // pass, so when all four fail the loop still runs until the 2000 ms
                            // limit.
                            if (result == null) continue;
                            String[] resultIps = (String[]) result.second;
                            if (resultIps != null && resultIps.length > 0) {
                                ips.addAll(Arrays.asList(resultIps));
                                Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + (String) result.first + StringDecoder._se_v1("").intern() + domain + separator + ips);
                                // cancel(true) interrupts lookups that are still running, so their
                                // sockets or HTTP calls can stop early.
                                futures.forEach(DomainConvertToIpUtil::cancelPendingFuture); // 取消其余未完成的
                                service.shutdown();
                                found = true;
                                // The break leaves the for loop and found ends the while loop, so
                                // arrays from other sources are never merged in.
                                break;
                            }
                        } catch (Exception e) {
                            Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + e);
                        }
                    }
                }

                if (!found) {
                    try {
                        // The 20 ms pause keeps polling from spinning a core. It adds at most
                        // about one pause of delay to a lookup that has already finished.
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag for the caller. Leaving with found still
                        // false sends control to the cleanup below.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }

            if (!found) {
                Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern());
                futures.forEach(DomainConvertToIpUtil::cancelTask);
                service.shutdown();
            }

        } catch (Exception e) {
            Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + e);
        }

        if (!ips.isEmpty()) {
            // Going through a HashSet drops repeated addresses but does not keep the order the
            // source returned.
            ips = new ArrayList<>(new HashSet<>(ips));
        }
        Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + domain + separator + ips);
        return ips;
    }

    /**
     * Cancels only futures that have not finished, so a completed result is left untouched.
     */
    public static void cancelPendingFuture(Future futureTask) {
        if (!futureTask.isDone()) {
            futureTask.cancel(true);
        }
    }

    /**
     * Same check and cancel as cancelPendingFuture. This one is used on the timeout path.
     */
    public static void cancelTask(Future futureTask) {
        if (!futureTask.isDone()) {
            futureTask.cancel(true);
        }
    }

    /**
     * Sends a GET with the domain appended to a fixed prefix and reads the body as tokens
     * separated by the split argument. It returns a null array on a non-2xx status, an empty body,
     * no valid token or any exception.
     */
    public static Pair queryTextDnsOverHttp(String domain) {
        String source = StringDecoder._se_v1("").intern();
        String tag = StringDecoder._se_v1("").intern();
        Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + domain);
        Response response = null;
        try {
            Request request = new Request.Builder()
                    .url(StringDecoder._se_v1("").intern() + domain)
                    .get()
                    .build();
            OkHttpClient client = createHttpClient();
            response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body == null) {
                    Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern());
                    return new Pair(source, null);
                }
                String text = body.string();
                if (TextUtils.isEmpty(text)) {
                    return new Pair(source, null);
                }
                String[] parts = text.split(StringDecoder._se_v1("").intern());
                if (parts.length > 0) {
                    List<String> validIps = new ArrayList<>();
                    // Tokens failing DNSResultUtil.isIpv4 are dropped. For example, a body holding
                    // one address and one other token yields a one-element array.
                    for (String part : parts) {
                        if (DNSResultUtil.isIpv4(part)) {
                            validIps.add(part);
                        }
                    }
                    if (!validIps.isEmpty()) {
                        Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + validIps);
                        return new Pair(source, (String[]) validIps.toArray(new String[0]));
                    }
                }
            } else {
                Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + response.code());
            }
        } catch (Exception e) {
            Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + e);
        } finally {
            // Closing in finally releases the connection on every path, including the early
            // returns above.
            if (response != null) {
                try {
                    response.close();
                } catch (Exception ignore) {}
            }
        }
        return new Pair(source, null);
    }

    /**
     * Sends a GET with one added header and parses the body with GsonUtils into CfDNSEntity.
     * Success needs a non-empty Answer list and a non-empty array from getEQTypeData; any other
     * outcome gives a null array.
     */
    public static Pair queryCloudflareDoh(String domain) {
        String source = StringDecoder._se_v1("").intern();
        String tag = StringDecoder._se_v1("").intern();
        Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + domain);
        Response response = null;
        try {
            Request request = new Request.Builder()
                    .addHeader(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
                    .url(StringDecoder._se_v1("").intern() + domain + StringDecoder._se_v1("").intern())
                    .get()
                    .build();
            OkHttpClient client = createHttpClient();
            response = client.newCall(request).execute();

            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body == null) {
                    Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern());
                    return new Pair(source, null);
                }
                String json = body.string();
                CfDNSEntity entry = GsonUtils.fromJson(json, CfDNSEntity.class);
                if (entry == null || entry.getAnswer() == null || entry.getAnswer().isEmpty()) {
                    Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern());
                    return new Pair(source, null);
                }
                String[] answerIps = entry.getEQTypeData();
                if (answerIps == null || answerIps.length <= 0) {
                    Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern());
                    return new Pair(source, null);
                }
                Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + Arrays.toString(answerIps));
                return new Pair(source, answerIps);
            } else {
                Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + response.code());
            }
        } catch (Exception e) {
            Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + e);
        } finally {
            // Closing here covers the early returns and the exception path alike.
            if (response != null) {
                try {
                    response.close();
                } catch (Exception ignore) {}
            }
        }
        return new Pair(source, null);
    }


    public static Pair queryUdpDns(String domain) {
        String source = StringDecoder._se_v1("").intern();
        String tag = StringDecoder._se_v1("").intern();
        Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + domain);
        DatagramSocket socket = null;
        try {
            // The product is below 65535 before the cast, so txId lies in 0 to 65534 and fits the
            // 16-bit DNS ID. The same value is passed to parseDnsResponse so it can match the
            // reply to this query.
            int txId = (int) (Math.random() * 65535);
            byte[] query = DNSResultUtil.buildDnsQuery(domain, txId);

            socket = new DatagramSocket();
            // Without a reply, receive throws after 2000 ms. The catch below turns that into a
            // null array.
            socket.setSoTimeout(2000);
            InetAddress dnsServer = InetAddress.getByName(StringDecoder._se_v1("").intern());
            // Port 53 is the standard DNS port.
            DatagramPacket sendPacket = new DatagramPacket(query, query.length, dnsServer, 53);
            socket.send(sendPacket);

            // 512 bytes is the classic size limit for a UDP DNS message. Only the first getLength
            // bytes are handed to the parser.
            byte[] buffer = new byte[512];
            DatagramPacket receivePacket = new DatagramPacket(buffer, buffer.length);
            socket.receive(receivePacket);

            List<String> ips = DNSResultUtil.parseDnsResponse(buffer, receivePacket.getLength(), txId);
            if (!ips.isEmpty()) {
                Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + ips);
                return new Pair(source, ips.toArray(new String[0]));
            }
        } catch (Exception e) {
            Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + e);
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception ignore) {}
            }
        }
        return new Pair(source, null);
    }
    /**
     * A new client is built on every call. Each 2000 ms timeout applies separately to connect,
     * read and write, so one call can take longer in total. The poll loop in resolveDomainIps
     * stops waiting at 2000 ms regardless.
     */
    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(2000, TimeUnit.MILLISECONDS)
                .writeTimeout(2000, TimeUnit.MILLISECONDS)
                .connectTimeout(2000, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    /**
     * There is no try/catch here, so an exception from DNSResolver reaches the poll loop through
     * Future.get and is logged there. A null array from getIPsV4ByHost counts as a failed source
     * in that loop.
     */
    public static Pair resolveViaAlibabaDns(String domain) {
        String tag = StringDecoder._se_v1("").intern();
        Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + domain);
        String[] resolvedIps = DNSResolver.getInstance().getIPsV4ByHost(domain);
        Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + Arrays.toString(resolvedIps));
        return new Pair(StringDecoder._se_v1("").intern(), resolvedIps);
    }

}
