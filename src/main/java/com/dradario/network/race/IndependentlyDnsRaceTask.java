/*
 * Resolves a domain to an IM server list through one HTTP DNS lookup, as one competitor in a race
 * of tasks. execute picks one of two fetch methods by comparing provider against two fixed values;
 * each builds a request with a fresh two-second client, keeps the in-flight Call in the volatile
 * call field so cancel can abort it from another thread, and turns the response body into a string
 * array for DNSResultUtil.buildServerList. A fetch method reports any failure by throwing a
 * RuntimeException carrying its reason, which execute catches and converts through
 * updateConnectError. Outcomes are recorded in connectError's independently-DNS list, which
 * getFailureList returns.
 */
package com.dradario.network.race;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.GsonUtils;
import com.dradario.network.entity.CfDNSEntity;
import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;

import com.dradario.network.race.base.BaseRaceTask;
import com.dradario.network.race.base.RaceFailure;
import com.dradario.network.util.DNSResultUtil;
import com.dradario.network.util.DecoderUtil;
import com.drasano.Logger;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class IndependentlyDnsRaceTask extends BaseRaceTask<IMServerListEntity> {

    public final String domain;
    public final String provider;
    /**
     * Set by a fetch method just before execute and reset to null in its finally block, so it is
     * non-null only while a request runs.
     */
    public volatile Call call;

    public IndependentlyDnsRaceTask(String domain, String provider, int index, ConnectErrorEntity error) {
        super(index, error);
        this.domain = domain;
        this.provider = provider;
    }

    @Override
    public String getTag() {
        // Appending provider gives each provider's task its own tag.
        return TAG + H9036c7ab._se_v1("").intern() + provider;
    }

    @Override
    public IMServerListEntity execute() {
        String separator = H9036c7ab._se_v1("").intern();
        Logger.logDebugRaw(TAG, H9036c7ab._se_v1("").intern() + provider + H9036c7ab._se_v1("").intern() + domain);
        long start = System.currentTimeMillis();
        // simpleDomain, not domain, is passed to the fetch methods and used in every later
        // message.
        String simpleDomain = domain + H9036c7ab._se_v1("").intern();
        Logger.logDebugRaw(TAG, H9036c7ab._se_v1("").intern() + simpleDomain);

        try {
            IMServerListEntity serverList;
            // An unrecognised provider throws IllegalArgumentException, which the catch below
            // handles like any other failure.
            if (provider.equals(H9036c7ab._se_v1("").intern())) {
                serverList = fetchDnsStrings(simpleDomain);
            } else if (provider.equals(H9036c7ab._se_v1("").intern())) {
                serverList = fetchCfDns(simpleDomain);
            } else {
                throw new IllegalArgumentException(H9036c7ab._se_v1("").intern() + provider);
            }

            // A non-null list with an empty or null server collection is treated the same as a
            // failed lookup.
            if (serverList != null && serverList.getImServers() != null && !serverList.getImServers().isEmpty()) {
                long duration = System.currentTimeMillis() - start;
                String msg = H9036c7ab._se_v1("").intern() + provider + separator + simpleDomain
                        + H9036c7ab._se_v1("").intern() + serverList.getImServers().size()
                        + H9036c7ab._se_v1("").intern() + duration + H9036c7ab._se_v1("").intern();
                Logger.logDebugRaw(TAG, msg);
                // The success message is also appended to the shared list that getFailureList
                // returns, so this list holds success entries as well as failures.
                connectError.getIndependentlyDnsFailure().add(new RaceFailure(TAG, new IllegalStateException(msg)));
                return serverList;
            }

            throw new RuntimeException(H9036c7ab._se_v1("").intern());
        } catch (Exception e) {
            long duration = System.currentTimeMillis() - start;
            String msg = H9036c7ab._se_v1("").intern() + provider + separator + simpleDomain
                    + H9036c7ab._se_v1("").intern() + duration + H9036c7ab._se_v1("").intern() + e.getMessage();
            // updateConnectError returns the exception that is thrown here, so execute either
            // returns a non-empty list or throws.
            throw updateConnectError(H9036c7ab._se_v1("").intern(), msg, true);
        }
    }

    @Override
    public void cancel() {
        Logger.logDebugRaw(TAG, H9036c7ab._se_v1("").intern() + provider);
        // Reading the volatile field once means the null check and cancel act on the same Call
        // even if a fetch method clears the field concurrently.
        Call running = call;
        // A Call that is already cancelled is left alone, so repeated cancel calls do nothing
        // further.
        if (running != null && !running.isCanceled()) {
            running.cancel();
            Logger.logDebugRaw(TAG, H9036c7ab._se_v1("").intern() + provider);
        }
    }

    @Override
    public List getFailureList() {
        return connectError.getIndependentlyDnsFailure();
    }

    public final IMServerListEntity fetchDnsStrings(String domain) {
        String failReason;
        // Kept outside the try so the finally block can close whatever response was obtained; it
        // stays null if execute throws.
        Response response = null;
        try {
            // Each failed check records its reason and leaves the block; the failure is thrown after cleanup.
            attempt: {
                OkHttpClient client = createHttpClient();
                // Seconds, not milliseconds: at 12,345,678 ms serverTime is 12345, and the digest
                // input is "12345" followed by the domain, with the same 12345 also placed in the
                // URL.
                long serverTime = System.currentTimeMillis() / 1000;
                Request request = new Request.Builder()
                        .url(H9036c7ab._se_v1("").intern() + domain + H9036c7ab._se_v1("").intern()
                                + H9036c7ab._se_v1("").intern() + H9036c7ab._se_v1("").intern()
                                + DecoderUtil.utf8DigestHex(serverTime + domain)
                                + H9036c7ab._se_v1("").intern() + serverTime + H9036c7ab._se_v1("").intern())
                        .get()
                        .build();
                call = client.newCall(request);
                // If cancel runs while this blocks, OkHttp throws an IOException, which the catch
                // below turns into a failReason.
                response = call.execute();
                if (!response.isSuccessful()) {
                    failReason = provider + H9036c7ab._se_v1("").intern() + response.code();
                    break attempt;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    failReason = provider + H9036c7ab._se_v1("").intern();
                    break attempt;
                }
                String json = body.string();
                // The body must be a JSON array of strings; a parse error is caught below.
                String[] dnsArray = GsonUtils.fromJson(json, String[].class);
                Logger.logDebugRaw(TAG, H9036c7ab._se_v1("").intern() + provider + H9036c7ab._se_v1("").intern()
                        + domain + "" + (dnsArray == null ? "" : Arrays.toString(dnsArray)));
                if (dnsArray == null || dnsArray.length <= 0) {
                    // The raw JSON is kept in the reason so an empty or unparsable answer can be
                    // seen in the error message.
                    failReason = provider + H9036c7ab._se_v1("").intern() + json;
                    break attempt;
                }
                IMServerListEntity entity = DNSResultUtil.buildServerList(dnsArray);
                if (entity == null) {
                    failReason = provider + H9036c7ab._se_v1("").intern();
                    break attempt;
                }
                // The finally block still runs on this path, closing the response and clearing
                // call.
                return entity;
            }
        } catch (Exception e) {
            // Every path that reaches the throw below has assigned failReason, either in a failed
            // check or here.
            failReason = provider + H9036c7ab._se_v1("").intern() + e;
        } finally {
            closeResponse(response);
            call = null;
        }
        // Reached only after a break or a caught exception; execute catches this and reads its
        // message.
        throw new RuntimeException(failReason);
    }

    public final IMServerListEntity fetchCfDns(String domain) {
        String failReason;
        Response response = null;
        try {
            // Each failed check records its reason and leaves the block; the failure is thrown after cleanup.
            attempt: {
                Request request = new Request.Builder()
                        .addHeader(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern())
                        .url(H9036c7ab._se_v1("").intern() + domain + H9036c7ab._se_v1("").intern())
                        .get()
                        .build();
                // A new client per request, so tasks share no connection pool.
                call = createHttpClient().newCall(request);
                response = call.execute();
                if (!response.isSuccessful()) {
                    failReason = provider + H9036c7ab._se_v1("").intern() + response.code();
                    break attempt;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    failReason = provider + H9036c7ab._se_v1("").intern();
                    break attempt;
                }
                CfDNSEntity cfDnsEntity = GsonUtils.fromJson(body.string(), CfDNSEntity.class);
                Logger.logDebugRaw(TAG, H9036c7ab._se_v1("").intern() + provider + H9036c7ab._se_v1("").intern()
                        + cfDnsEntity);
                // Both a missing and an empty answer list fail before getEQTypeData is called.
                if (cfDnsEntity == null || cfDnsEntity.getAnswer() == null || cfDnsEntity.getAnswer().isEmpty()) {
                    failReason = provider + H9036c7ab._se_v1("").intern();
                    break attempt;
                }
                String[] strings = cfDnsEntity.getEQTypeData();
                // An answer list that yields no strings from getEQTypeData fails here rather than
                // inside buildServerList.
                if (strings == null || strings.length <= 0) {
                    failReason = provider + H9036c7ab._se_v1("").intern();
                    break attempt;
                }
                Logger.logDebugRaw(TAG, provider + H9036c7ab._se_v1("").intern() + Arrays.toString(strings));
                IMServerListEntity entity = DNSResultUtil.buildServerList(strings);
                if (entity == null) {
                    failReason = provider + H9036c7ab._se_v1("").intern();
                    break attempt;
                }
                return entity;
            }
        } catch (Exception e) {
            failReason = provider + H9036c7ab._se_v1("").intern() + e;
        } finally {
            closeResponse(response);
            call = null;
        }
        throw new RuntimeException(failReason);
    }

    public final OkHttpClient createHttpClient() {
        // Connect, write and read are each limited to 2000 ms, so a slow server fails the task
        // instead of holding the race.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(2000L, TimeUnit.MILLISECONDS)
                .writeTimeout(2000L, TimeUnit.MILLISECONDS)
                .connectTimeout(2000L, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    private void closeResponse(Response response) {
        // Null when the request failed before a response existed.
        if (response != null) {
            try {
                response.close();
            } catch (Exception ignored) {
            }
        }
    }
}
