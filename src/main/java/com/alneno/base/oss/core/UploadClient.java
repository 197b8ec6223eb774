/*
 * Holds the settings shared by every uploader created from it: dispatcher, timeouts, retry count,
 * interceptors and an exchange finder. A Builder supplies defaults of 10000 for both timeouts, 3
 * retries and a new UploadDispatcher. newUploader hands this client and a model to
 * RealBaseUploader.create.
 */
package com.alneno.base.oss.core;

import com.alneno.base.oss.core.internal.ExchangeFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UploadClient {
    public UploadDispatcher dispatcher;
    public int connectTimeout;
    public int readTimeout;
    public int retryCount;
    public List interceptors;
    public List networkInterceptors;
    public ExchangeFinder exchangeFinder;

    public UploadClient(Builder builder) {
        this.dispatcher = builder.dispatcher;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.retryCount = builder.retryCount;
        // The builder's list object is kept, not copied, so interceptors added to the builder
        // after build also reach this client.
        this.interceptors = builder.interceptors;
        this.networkInterceptors = builder.networkInterceptors;
        // Each client gets its own exchange finder, so uploaders registered by create are recorded
        // per client.
        this.exchangeFinder = new ExchangeFinder();
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public UploadDispatcher getDispatcher() {
        return dispatcher;
    }

    public Uploader newUploader(UploadModel model) {
        return RealBaseUploader.create(this, model);
    }

    public ExchangeFinder getExchangeFinder() {
        return exchangeFinder;
    }

    public List getInterceptors() {
        return interceptors;
    }

    public static class Builder {
        public UploadDispatcher dispatcher;
        public int connectTimeout = 10000;
        public int readTimeout = 10000;
        public int retryCount = 3;
        public List interceptors = new ArrayList();
        public List networkInterceptors = new CopyOnWriteArrayList();

        /**
         * Every client built from this same builder shares this one dispatcher and its concurrency
         * limit.
         */
        public Builder() {
            this.dispatcher = new UploadDispatcher();
        }

        public Builder setConnectTimeout(int timeout){
            this.connectTimeout = timeout;
            return this;
        }

        public Builder setReadTimeout(int timeout){
            this.readTimeout = timeout;
            return this;
        }

        public Builder setRetryCount(int retryCount){
            this.retryCount = retryCount;
            return this;
        }

        /**
         * The order of addition is the order these interceptors take in proceed, ahead of the
         * final upload step.
         */
        public Builder addInterceptor(UploadInterceptor interceptor) {
            this.interceptors.add(interceptor);
            return this;
        }

        public UploadClient build() {
            return new UploadClient(this);
        }
    }
}
