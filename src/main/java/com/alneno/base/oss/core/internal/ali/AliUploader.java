/*
 * Uploads one file to Alibaba Cloud OSS for an UploadModel and reports progress, success and
 * failure through the inherited callback. onFinish is the entry point, called when the interceptor
 * chain reaches its upload step. It checks the model's fields and either reports an
 * IllegalArgumentException or calls upload. upload builds a fresh OSS client from the model and
 * the UploadClient settings, then sends an asynchronous put request and returns at once. Results
 * are delivered later through the SDK callbacks.
 */
package com.alneno.base.oss.core.internal.ali;

import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alneno.base.oss.core.RealBaseUploader;
import com.alneno.base.oss.core.UploadClient;
import com.alneno.base.oss.core.UploadModel;
import com.alneno.base.oss.core.UploadResult;
import com.alneno.base.oss.core.internal.Utils;

public class AliUploader extends RealBaseUploader {
    /**
     * Holds the handle returned by asyncPutObject for the most recent upload call.
     */
    public OSSAsyncTask uploadTask;
    /**
     * Time in milliseconds of the last progress report; starting at zero lets this uploader's
     * first progress event pass the one-second throttle.
     */
    public long lastProgressTime = 0L;

    public AliUploader(UploadClient client, UploadModel model) {
        super(client, model);
    }

    public final void upload() {
        String accessKeyId = model.getAccessKeyId();
        String accessKeySecret = model.getSecretKey();
        // The model's access key id, secret key and region value are passed in that order as the
        // STS provider's key id, secret and security token.
        String securityToken = model.getRegion();
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(client.getConnectTimeout());
        conf.setSocketTimeout(client.getReadTimeout());
        // At most five concurrent requests per client; the timeouts and retry count come from the
        // UploadClient.
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(client.getRetryCount());
        // A new OSSClient is built on every call; the model's session token fills the SDK's
        // endpoint argument, and getApplication returns null if its reflection fails.
        OSS oss = new OSSClient(Utils.getApplication(), model.getSessionToken(), credentialProvider, conf);
        OSSLog.enableLog();
        Object objKey = model.getHeaders().get(StringDecoder._se_v1("").intern());
        // The object key comes from a request header when present, otherwise from the model's
        // bucket value; a header value that is not a String throws ClassCastException here.
        String objectKey = objKey == null ? model.getBucket() : (String) objKey;
        String localPath = model.getEndpoint();
        // In the SDK's argument order of bucket, object key and file path, the model's endpoint
        // value becomes the object key and the resolved objectKey value is the local file
        // uploaded.
        PutObjectRequest put = new PutObjectRequest(model.getBucketName(), localPath, objectKey);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentDisposition(StringDecoder._se_v1("").intern());
        put.setMetadata(metadata);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                String progressMessage = StringDecoder._se_v1("").intern() + currentSize
                        + StringDecoder._se_v1("").intern() + totalSize;
                Log.d(StringDecoder._se_v1("").intern(), progressMessage);
                String threadMessage = StringDecoder._se_v1("").intern() +
                        Thread.currentThread().getName();
                Log.d(StringDecoder._se_v1("").intern(), threadMessage);
                // For example, after a report at 10000 ms an event at 10800 ms is dropped and one
                // at 11001 ms is reported, so the last progress reading may never reach the
                // callback before onSuccess.
                long time = System.currentTimeMillis();
                // Report progress at most once per second
                if (time - lastProgressTime > 1000L) {
                    lastProgressTime = time;
                    if (callback != null) {
                        // The arguments follow the callback's order of path, total, current, which
                        // reverses the SDK's current, total.
                        callback.onProgress(model.getObjectKey(), totalSize, currentSize);
                    }
                }

            }
        });
        uploadTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String threadMessage = StringDecoder._se_v1("").intern() +
                        Thread.currentThread().getName();
                Log.d(StringDecoder._se_v1("").intern(), threadMessage);
                UploadResult uploadResult = new UploadResult();
                // The URL is built from the request's own object key, which is the second
                // constructor argument above.
                uploadResult.setUrl(formatObjectKey(request.getObjectKey()));
                if (callback != null) {
                    callback.onSuccess(model.getObjectKey(), uploadResult);
                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                String threadMessage = StringDecoder._se_v1("").intern() +
                        Thread.currentThread().getName();
                Log.d(StringDecoder._se_v1("").intern(), threadMessage);
                // A client-side exception takes precedence over a service exception; if the SDK
                // supplies neither, a new IllegalStateException is reported instead.
                if (clientException != null) {
                    clientException.printStackTrace();
                    if (callback != null) {
                        callback.onError(model.getObjectKey(), clientException);
                    }
                } else if (serviceException != null) {
                    if (callback != null) {
                        callback.onError(model.getObjectKey(), serviceException);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(model.getObjectKey(), new IllegalStateException(StringDecoder._se_v1("").intern()));
                    }
                }

            }
        });

    }

    /**
     * Fills a format with the scheme and host parsed from the session token, the bucket name and
     * the object key, in that order.
     */
    public final String formatObjectKey(String objectKey) {
        return String.format(StringDecoder._se_v1("").intern(),
                parseScheme(model.getSessionToken()), model.getBucketName(),
                parseHost(model.getSessionToken()), objectKey);

    }

    @Override
    public void onFinish() {
        // When fields are missing, the error message carries the masked key id and secret along
        // with region, bucket name and session token, and no upload is started.
        if (hasMissingFields()) {
            if (callback != null) {
                callback.onError(model.getObjectKey(), new IllegalArgumentException(
                        String.format(StringDecoder._se_v1("").intern(),
                                maskSecret(model.getAccessKeyId()), maskSecret(model.getSecretKey()),
                                model.getRegion(), model.getBucketName(), model.getSessionToken())));
            }
            return;
        }
        upload();
    }
}
