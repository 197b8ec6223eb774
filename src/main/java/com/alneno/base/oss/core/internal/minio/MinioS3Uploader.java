/*
 * Uploads one local file to an S3-compatible store through the AWS Android TransferUtility and
 * reports the outcome through the inherited callback. onFinish calls the superclass first. It then
 * builds an AmazonS3Client from the model's credential fields and the client's retry and timeout
 * settings and stores it in s3Client. If hasMissingFields() is true it reports an
 * IllegalArgumentException, otherwise it calls uploadFile. uploadFile reads s3Client, derives the
 * object name and result URL, starts the transfer and attaches a listener that turns state,
 * progress and error events into callback calls.
 */
package com.alneno.base.oss.core.internal.minio;

import apkmanager.stringen.v1.StringDecoder;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.alneno.base.oss.core.RealBaseUploader;
import com.alneno.base.oss.core.UploadClient;
import com.alneno.base.oss.core.UploadModel;
import com.alneno.base.oss.core.UploadResult;
import com.alneno.base.oss.core.internal.UploadCallback;

import java.io.File;

public class MinioS3Uploader extends RealBaseUploader {

    /**
     * Assigned in onFinish and read by uploadFile to build transferUtility, so it must be set
     * before uploadFile runs.
     */
    public AmazonS3Client s3Client;
    public TransferUtility transferUtility;

    /**
     * Time in milliseconds of the last forwarded progress event; starting at 0 lets the first
     * event through.
     */
    public long lastUpdateTime = 0;
    public int progress;

    public MinioS3Uploader(UploadClient client, UploadModel model) {
        super(client, model);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        ClientConfiguration config = new ClientConfiguration();
        // Retry count and both timeouts come from the UploadClient, not from the per-upload model.
        config.setMaxErrorRetry(client.getRetryCount());
        config.setConnectionTimeout(client.getConnectTimeout());
        config.setSocketTimeout(client.getReadTimeout());

        // The credential getters read the model on each call rather than holding copies; the
        // session token is taken from the model's getRegion().
        AmazonS3Client s3Client = new AmazonS3Client(new AWSSessionCredentials() {
            @Override
            public String getAWSAccessKeyId() {
                return model.getAccessKeyId();
            }

            @Override
            public String getAWSSecretKey() {
                return model.getSecretKey();
            }

            @Override
            public String getSessionToken() {
                return model.getRegion();
            }
        }, config);

        // Path-style access puts the bucket in the URL path instead of the host name, which
        // servers reached through a custom endpoint commonly need.
        s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        // The region name is extracted from the model's content type, and the endpoint on the next
        // line comes from the session token field.
        s3Client.setRegion(Region.getRegion(com.alneno.base.oss.core.internal.Utils.extractName(model.getContentType())));
        s3Client.setEndpoint(model.getSessionToken());
        s3Client.setSignerRegionOverride(StringDecoder._se_v1("").intern());
        // The client is built before the field check, so s3Client is assigned even when the upload
        // is then rejected.
        this.s3Client = s3Client;
        // When fields are missing, the callback gets an IllegalArgumentException whose message
        // holds the masked key id and secret plus region, bucket and session token, and no
        // transfer starts.
        if (hasMissingFields()) {
            if (callback != null) {
                callback.onError(model.getObjectKey(), new IllegalArgumentException(
                        String.format(StringDecoder._se_v1("").intern(),
                                maskSecret(model.getAccessKeyId()),
                                maskSecret(model.getSecretKey()),
                                model.getRegion(),
                                model.getBucketName(),
                                model.getSessionToken()
                        )));
            }
            return;
        }
        uploadFile();
    }

    public final void uploadFile() {
        // Used both to strip the start of the object name and to build the reported URL, so the
        // URL is always this prefix plus the final object name.
        final String prefix = StringDecoder._se_v1("").intern();
        try {
            // Registers the TransferUtility network-loss handler with the application context
            // before the utility is built.
            TransferNetworkLossHandler.getInstance(com.alneno.base.oss.core.internal.Utils.getApplication());
            transferUtility = TransferUtility.builder()
                    .s3Client(s3Client)
                    .context(com.alneno.base.oss.core.internal.Utils.getApplication())
                    .build();
            // A header entry, when present, names the local file; otherwise model.getBucket() is
            // used as the path.
            final String sourceName = (String) model.getHeaders().get(StringDecoder._se_v1("").intern());
            File objectFile = new File(sourceName == null ? model.getBucket() : sourceName);
            // Object key is the model's endpoint value followed by the file's base name; for
            // example endpoint "img/" and file "/sdcard/a.jpg" give "img/a.jpg".
            String objectName = model.getEndpoint() + objectFile.getName();
            // replaceFirst treats prefix as a regular expression and removes only its first match.
            if (objectName.startsWith(prefix)) {
                objectName = objectName.replaceFirst(prefix, "");
            }
            TransferObserver observer = transferUtility.upload(model.getBucketName(), objectName, objectFile);
            final String url = prefix + objectName;
            TransferListener listener = new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    progress = id;
                    // Only COMPLETED leads to onSuccess; any other state produces no callback from
                    // this method.
                    if (TransferState.COMPLETED == state) {
                        //成功时
                        UploadResult result = new UploadResult();
                        result.setUrl(url);
                        if (callback != null) {
                            callback.onSuccess(model.getObjectKey(), result);
                        }
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    long curTime = System.currentTimeMillis();
                    // report progress at most every 100 ms
                    if (curTime - lastUpdateTime > 100) {
                        lastUpdateTime = curTime;
                        if (callback != null) {
                            callback.onProgress(model.getObjectKey(), bytesTotal, bytesCurrent);
                        }
                    }
                }

                @Override
                public void onError(int id, Exception t) {
                    t.printStackTrace();
                    if (callback != null) {
                        callback.onError(model.getObjectKey(), t);
                    }
                }
            };
            observer.setTransferListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(model.getObjectKey(), e);
            }
        }
    }
}
