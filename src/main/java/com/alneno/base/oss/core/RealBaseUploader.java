/*
 * Picks a provider-specific uploader for a model, registers it with the client, and runs its
 * upload on a pool thread. enqueue wraps the uploader in an AsyncCall for the client's dispatcher.
 * Once started, run calls proceed, which sends the model through the client's interceptors and
 * then Upload2SeverInterceptor. Each AsyncCall goes back to finishedAsyncCall once: from executeOn
 * if submission fails, otherwise from run. Exceptions on either path are logged and passed to the
 * callback's onError with the object key.
 */
package com.alneno.base.oss.core;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.drasano.Logger;
import com.alneno.base.oss.core.internal.Exchange;
import com.alneno.base.oss.core.internal.NamedRunnable;
import com.alneno.base.oss.core.internal.RealUploadInterceptorChain;
import com.alneno.base.oss.core.internal.Upload2SeverInterceptor;
import com.alneno.base.oss.core.internal.UploadCallback;
import com.alneno.base.oss.core.internal.ali.AliUploader;
import com.alneno.base.oss.core.internal.huawei.HuaweiUploader;
import com.alneno.base.oss.core.internal.minio.MinioS3Uploader;
import com.alneno.base.oss.core.internal.minio.MinioUploader;
import com.alneno.base.oss.core.internal.qcloud.QCloudUploader;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class RealBaseUploader implements Uploader {
    public final UploadClient client;
    public final UploadModel model;
    public UploadCallback callback;

    public RealBaseUploader(final UploadClient client, final UploadModel model) {
        this.client = client;
        this.model = model;
    }

    /**
     * Compares the provider with four fixed names in order and falls back to MinioUploader when
     * none match, so provider must be non-null. The new uploader is also stored in the client's
     * exchange finder under the object key, paired with its model in an Exchange.
     */
    public static RealBaseUploader create(final UploadClient client, final UploadModel model) {
        String provider = model.getProvider();
        RealBaseUploader realUploader;
        if (provider.equals(StringDecoder._se_v1("").intern())) {
            realUploader = new AliUploader(client, model);
        } else if (provider.equals(StringDecoder._se_v1("").intern())) {
            realUploader = new MinioS3Uploader(client, model);
        } else if (provider.equals(StringDecoder._se_v1("").intern())) {
            realUploader = new QCloudUploader(client, model);
        } else if (provider.equals(StringDecoder._se_v1("").intern())) {
            realUploader = new HuaweiUploader(client, model);
        } else {
            realUploader = new MinioUploader(client, model);
        }
        client.getExchangeFinder().put(model.getObjectKey(), new Exchange(realUploader, model));
        return realUploader;
    }

    /**
     * Only queues the call; the dispatcher starts it once fewer than its maximum number of calls
     * are running.
     */
    @Override
    public void enqueue(UploadCallback callback) {
        this.callback = callback;
        client.getDispatcher().enqueue(new AsyncCall(callback));
    }

    @Override
    public Uploader clone() {
        return null;
    }

    /**
     * Null when the endpoint has no scheme or is not a valid URI; the parse error is only printed.
     */
    public String parseScheme(String endpoint) {
        String protocol = null;
        try {
            URI uri = new URI(endpoint);
            protocol = uri.getScheme();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return protocol;
    }

    /**
     * Null when the endpoint has no parseable host or is not a valid URI.
     */
    public String parseHost(String endpoint) {
        String host = null;
        try {
            URI uri = new URI(endpoint);
            host = uri.getHost();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return host;
    }

    public boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    // 报错信息里不写出密钥，只看得出是否为空
    public String maskSecret(String value) {
        return isEmpty(value) ? value : "***";
    }

    /**
     * True if any of these five fields is null or empty, since TextUtils.isEmpty treats both
     * alike; endpoint and object key are not checked.
     */
    public boolean hasMissingFields() {
        String accessKeyId = model.getAccessKeyId();
        String secretKey = model.getSecretKey();
        String region = model.getRegion();
        String bucketName = model.getBucketName();
        String sessionToken = model.getSessionToken();
        return isEmpty(accessKeyId) || isEmpty(secretKey) || isEmpty(region) || isEmpty(bucketName) || isEmpty(sessionToken);
    }

    public void onFinish() {

    }

    public String getObjectKey() {
        return model.getObjectKey();
    }

    /**
     * Client interceptors come first, in insertion order, and Upload2SeverInterceptor is appended
     * after them. Exceptions from the chain propagate to AsyncCall.run.
     */
    public void proceed() throws IOException {
        List interceptors = new ArrayList<>();
        interceptors.addAll(client.getInterceptors());
        interceptors.add(new Upload2SeverInterceptor(client));
        RealUploadInterceptorChain chain = new RealUploadInterceptorChain(interceptors, 0, this.model);
        chain.proceed(model);
    }

    public final class AsyncCall extends NamedRunnable {
        public final UploadCallback callback;

        public AsyncCall(final UploadCallback callback) {
            // The object key is handed to NamedRunnable along with the name string; run later
            // applies the inherited name field to the worker thread.
            super(StringDecoder._se_v1("").intern(), new Object[]{RealBaseUploader.this.getObjectKey()});
            this.callback = callback;
        }

        @Override
        public void execute() throws IOException {
            RealBaseUploader.this.proceed();
        }

        /**
         * If submission throws, for example on rejection, the callback gets the error and the
         * finally block frees the dispatcher slot. After a successful submission, run frees it
         * instead.
         */
        public void executeOn(ExecutorService executorService) {
            boolean success = false;
            try {
                executorService.execute(this);
                success = true;
            } catch (Exception e) {
                Logger.logWarnWithTag(StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern() + model.getObjectKey()
                        + StringDecoder._se_v1("").intern() + e);
                this.callback.onError(model.getObjectKey(), e);
            } finally {
                if (!success) {
                    client.getDispatcher().finishedAsyncCall(this);
                }
            }
        }

        @Override
        public void run() {
            String oldName = Thread.currentThread().getName();
            // The thread is renamed only while uploading and restored in finally, because pool
            // threads are reused by later calls.
            Thread.currentThread().setName(name);
            try {
                execute();
            } catch (Exception e) {
                Logger.logWarnWithTag(StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern() + model.getObjectKey()
                        + StringDecoder._se_v1("").intern() + e);
                this.callback.onError(model.getObjectKey(), e);
            } finally {
                Thread.currentThread().setName(oldName);
                // Runs on both success and failure so the dispatcher can promote the next ready
                // call.
                client.getDispatcher().finishedAsyncCall(this);
            }
        }
    }
}
