/*
 * Probes one node with a single GET and writes the outcome into the given NodeModel, which is
 * changed in place and returned. ThreadPool runs one instance per node in parallel. An empty URL
 * is the only case that escapes as an exception, and in fetchAll it aborts the whole round.
 */
package com.alneno.jimsdk.dynamic.thread;

import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.H9036c7ab;

import com.drasano.Logger;
import com.alneno.jimsdk.dynamic.model.NodeModel;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall implements Callable<NodeModel> {

    public OkHttpClient client;
    public NodeModel model;
    public String suffix = H9036c7ab._se_v1("").intern();

    public RequestCall(OkHttpClient client, NodeModel model) {
        this.client = client;
        this.model = model;
    }

    @Override
    public NodeModel call() {

        String threadName = H9036c7ab._se_v1("").intern() + Thread.currentThread().getName();
        Log.d(H9036c7ab._se_v1("").intern(), threadName);

        String url = this.model.getUrl();
        // A null or empty URL throws here; future.get in fetchAll rethrows it as
        // ExecutionException.
        if(TextUtils.isEmpty(url)) {
            Logger.logNettyEvent(H9036c7ab._se_v1("").intern());
            throw new IllegalArgumentException();
        }
        String urlWithSuffix = url + suffix;
        // The fixed prefix is added only when the suffixed URL does not already start with it.
        if (!urlWithSuffix.startsWith(H9036c7ab._se_v1("").intern())) {
            urlWithSuffix = H9036c7ab._se_v1("").intern() + urlWithSuffix;
        }
        Request.Builder builder = new Request.Builder()
                .url(urlWithSuffix)
                .get();
        Request request = builder.build();
        // dt spans the whole blocking execute call, in wall-clock milliseconds.
        long start = System.currentTimeMillis();
        try (Response response = client.newCall(request).execute()) {
            long end = System.currentTimeMillis();
            long dt = end - start;
            int code = response.code();
            System.out.printf(H9036c7ab._se_v1("").intern(), urlWithSuffix, code, dt);
            // 状态码判断
            if (code == 200 || code == 911) {
                this.model.setCount(this.incrementCount(this.model));
                this.model.setTotalTime(this.accumulateTime(this.model, dt));
                this.model.setSucceeded(true);
                return this.model;
            }
        } catch (IOException e) {
            System.out.printf(H9036c7ab._se_v1("").intern(), urlWithSuffix, e.getMessage());
        } catch (Exception e) {
            System.out.printf(H9036c7ab._se_v1("").intern(), e.getMessage());
        }
        // Other status codes and caught exceptions leave the model untouched, so succeeded keeps
        // any earlier value.
        return this.model;
    }

    public final int incrementCount(NodeModel model){
        return model.getCount() + 1;
    }

    public final long accumulateTime(NodeModel model, long dt){
        return model.getTotalTime() + dt;
    }
}
