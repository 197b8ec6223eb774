/*
 * Uploads one part of a multipart OBS upload on a pool thread. The constructor builds an
 * UploadPartRequest for one byte range of the file and registers the task as its progress
 * listener; run sends the request and reports through MultipartUploadTakCallback. A successful
 * part yields a PartEtag from the result, and an ObsException aborts the whole upload by uploadId
 * before onFail is called.
 */
package com.alneno.base.oss.core.internal.huawei;

import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.drasano.Logger;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.AbortMultipartUploadRequest;
import com.obs.services.model.PartEtag;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.UploadPartRequest;
import com.obs.services.model.UploadPartResult;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;

public class MultipartUploadTask implements Runnable, ProgressListener {
    public String bucketName;
    public String objectKey;
    public String uploadId;
    public MultipartUploadTakCallback callback;
    /**
     * Kept only for logging; the request carries its own part number.
     */
    public long partNumber;
    public UploadPartRequest request;
    public ObsClient obsClient;
    public MultipartUploadTask(String bucketName, String objectKey, String uploadId,
                               File uploadFile, long partSize, long offset,
                               int partNumber, ObsClient obsClient, MultipartUploadTakCallback callback) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadId = uploadId;
        this.callback = callback;
        this.partNumber = partNumber;
        this.obsClient = obsClient;
        Logger.logWarn(StringDecoder._se_v1("").intern() + objectKey + StringDecoder._se_v1("").intern() + uploadId + StringDecoder._se_v1("").intern() + partNumber);
        request = new UploadPartRequest();
        request.setBucketName(this.bucketName);
        request.setObjectKey(this.objectKey);
        request.setUploadId(uploadId);
        request.setFile(uploadFile);
        request.setPartSize(partSize);
        request.setOffset(offset);
        request.setPartNumber(partNumber);
        // The SDK reports progress about every 1 MiB of this part transferred.
        request.setProgressInterval(1024L * 1024L);
        request.setProgressListener(this);
    }

    public final void abortUpload(String toBucket, String uploadId) {
        try {
            if (TextUtils.isEmpty(uploadId)) {
                return;
            }
            // bucketName comes from the field, and toBucket is used as the object key.
            AbortMultipartUploadRequest request = new AbortMultipartUploadRequest(bucketName, toBucket, uploadId);
            obsClient.abortMultipartUpload(request);
        } catch (Exception e) {
            Logger.logWarn(StringDecoder._se_v1("").intern() + e);
        }

    }

    @Override
    public void progressChanged(ProgressStatus status) {
        if (callback != null) {
            callback.onProgress(status);
        }
    }

    @Override
    public void run() {
        try {
            //upload part
            UploadPartResult result = obsClient.uploadPart(request);
            Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + this.partNumber + StringDecoder._se_v1("").intern());
            if (callback != null) {
                // The part number comes from the upload result, not from this task's field.
                callback.onPartUploaded(new PartEtag(result.getEtag(), result.getPartNumber()));
            }
        } catch (ObsException e) {
            SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), e.getMessage());
            // Aborting by uploadId cancels the entire multipart upload, not just this part.
            abortUpload(this.objectKey, uploadId);
            if (callback != null) {
                callback.onFail(e);
            }
        }
    }

    /**
     * Implemented by HuaweiUploader to gather ETags, sum progress and report failures.
     */
    public interface MultipartUploadTakCallback {
        public void onPartUploaded(PartEtag etag);

        public void onProgress(ProgressStatus status);

        public void onFail(Exception e);
    }

}
