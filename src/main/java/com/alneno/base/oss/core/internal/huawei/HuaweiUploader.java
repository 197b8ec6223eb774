/*
 * Uploads one local file to a Huawei OBS bucket as a multipart upload. onFinish reports an
 * IllegalArgumentException when hasMissingFields returns true; otherwise startUpload builds an
 * ObsClient, initiates the upload, cuts the file into 100 MiB parts and runs one
 * MultipartUploadTask per part on a ten-thread pool. Parts send ETags, progress and failures back
 * through an anonymous callback. When the pool has terminated, the upload is completed only if
 * every part returned an ETag, and the success callback receives a URL built by formatEndpoint.
 * Failures caught in startUpload or in a task abort the upload and reach callback through
 * reportFailure.
 */
package com.alneno.base.oss.core.internal.huawei;

import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.drasano.Logger;
import com.obs.services.ObsClient;
import com.obs.services.ObsConfiguration;
import com.obs.services.exception.ObsException;
import com.obs.services.model.AbortMultipartUploadRequest;
import com.obs.services.model.CompleteMultipartUploadRequest;
import com.obs.services.model.InitiateMultipartUploadRequest;
import com.obs.services.model.PartEtag;
import com.obs.services.model.ProgressStatus;
import com.alneno.base.oss.core.RealBaseUploader;
import com.alneno.base.oss.core.UploadClient;
import com.alneno.base.oss.core.UploadModel;
import com.alneno.base.oss.core.UploadResult;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class HuaweiUploader extends RealBaseUploader {

    /**
     * Maps object key to upload id. It is filled right after initiation, read by the catch blocks
     * to abort, and cleared by reportFailure; values are cast back to String.
     */
    public Map uploadIds = new HashMap<>();
    /**
     * Shared by every part's progress callback on the pool threads, so progress reports are
     * limited to about one per second across the whole file.
     */
    public long lastProgressTime = 0;
    /**
     * Created in startUpload and used later by abortUpload.
     */
    public ObsClient obsClient;

    public HuaweiUploader(UploadClient builder, UploadModel uploadModel) {
        super(builder, uploadModel);
    }

    @Override
    public void onFinish() {
        // Only the access key id and secret key go through maskSecret before entering the message;
        // region, bucket name and session token are formatted as they are.
        if (hasMissingFields()) {
            if (callback != null) {
                callback.onError(model.getObjectKey(), new IllegalArgumentException(String.format(StringDecoder._se_v1("").intern(), maskSecret(model.getAccessKeyId()), maskSecret(model.getSecretKey()), model.getRegion(), model.getBucketName(), model.getSessionToken())));
            }
            return;
        }
        startUpload();
    }

    private void startUpload() {
        String TAG = StringDecoder._se_v1("").intern();
        ObsConfiguration obsConfiguration = new ObsConfiguration();
        // The model's isMultipart flag serves as the CNAME switch and getSessionToken as the
        // endpoint; getScheme2 and getHost2 choose their URL source with the same flag.
        obsConfiguration.setCname(model.isMultipart());
        obsConfiguration.setEndPoint(model.getSessionToken());

        obsClient = new ObsClient(model.getAccessKeyId(), model.getSecretKey(), model.getRegion(), obsConfiguration);
        try {
            //初始化一个分片上传任务,获取 uploadId
            Logger.logWarn(StringDecoder._se_v1("").intern());
            //上传的总进度
            AtomicLong finalTransferredBytes = new AtomicLong(0);
            //待上传的本地文件路径
            Object srcFilePathObj = model.getHeaders().get(StringDecoder._se_v1("").intern());
            // The local file path comes from a header entry when present, otherwise from
            // model.getBucket().
            String srcFilePath = srcFilePathObj == null ? model.getBucket() : (String) srcFilePathObj;
            ExecutorService pool = Executors.newFixedThreadPool(10);
            File uploadFile = new File(srcFilePath);
            InitiateMultipartUploadRequest request = new InitiateMultipartUploadRequest(model.getBucketName(), model.getObjectKey());
            // Initiation is synchronous; the id is stored so the catch blocks below can abort it.
            String uploadId = obsClient.initiateMultipartUpload(request).getUploadId();
            Log.i(TAG, StringDecoder._se_v1("").intern() + uploadId + StringDecoder._se_v1("").intern());
            this.uploadIds.put(model.getObjectKey(), uploadId);
            //total file size.
            final long totalFileSize = uploadFile.length();
            //part count
            long partCount = totalFileSize % (1024 * 1024 * 100) == 0 ? totalFileSize / (1024 * 1024 * 100) : totalFileSize / (1024 * 1024 * 100) + 1;
            //已上传分片的 ETag 列表
            final List partEtagList = Collections.synchronizedList(new ArrayList<PartEtag>());
            // Parts are 100 MiB (104857600 bytes) and partCount is the ceiling of size over that,
            // e.g. 250 MiB gives 3 parts of 100, 100 and 50 MiB. A zero-length file gives
            // partCount 0, so no task runs and the size check after the wait passes with an empty
            // list.
            for (int i = 0; i < partCount; i++) {
                // Casting i to long before multiplying keeps offsets past 2 GiB from overflowing
                // int.
                final long offset = (long) i * (1024 * 1024 * 100);
                // The last part takes the remainder: for 250 MiB, part 3 starts at 200 MiB and is
                // 50 MiB long.
                long currPartSize = (i + 1 == partCount) ? totalFileSize - offset : (1024 * 1024 * 100);
                // OBS part numbers start at 1.
                final int currPartNumber = i + 1;
                MultipartUploadTask task = new MultipartUploadTask(model.getBucketName(), model.getObjectKey(), uploadId, uploadFile, currPartSize, offset, currPartNumber, obsClient, new MultipartUploadTask.MultipartUploadTakCallback() {
                    @Override
                    public void onPartUploaded(PartEtag partEtag) {
                        // Tasks add from pool threads, hence the synchronized list; entries arrive
                        // in completion order, not part order.
                        partEtagList.add(partEtag);

                    }

                    @Override
                    public void onProgress(ProgressStatus status) {
                        long newlyTransferredBytes = status.getNewlyTransferredBytes();
                        // The AtomicLong sums bytes from all parts running at once, so currentSize
                        // is the whole file's progress.
                        final long currentSize = finalTransferredBytes.addAndGet(newlyTransferredBytes);
                        // Once the total reaches the file size only logging happens;
                        // callback.onProgress is not called for this step.
                        if (currentSize >= totalFileSize) {
                            String logAnchor = StringDecoder._se_v1("").intern() + Thread.currentThread().getName();
                            Log.d(StringDecoder._se_v1("").intern(), logAnchor);
                            String endpoint = StringDecoder._se_v1("").intern() + model.getObjectKey() + StringDecoder._se_v1("").intern() + currPartNumber;
                            SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), endpoint);
                        } else {
                            long currentTimeMillis = System.currentTimeMillis();
                            // 进度回调至多每秒一次
                            if (currentTimeMillis - lastProgressTime > 1000) {
                                lastProgressTime = currentTimeMillis;
                                if (callback != null) {
                                    callback.onProgress(model.getObjectKey(), totalFileSize, currentSize);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        reportFailure(e, model.getObjectKey());
                    }
                });
                //放入线程池任务
                pool.execute(task);
            }
            // shutdown lets queued parts finish; the loop then waits in 2-second slices until
            // every task is done. An interrupt aborts and reports, but the loop keeps waiting.
            pool.shutdown();
            while (!pool.isTerminated()) {
                try {
                    pool.awaitTermination(1000 * 2, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    SentryLogcatAdapter.e(TAG, e.getMessage(), e);
                    abortUpload(model.getObjectKey(), uploadId);
                    reportFailure(e, model.getObjectKey());
                }
            }
            // 有分片失败时已中止并回调错误，不再合并
            if (partEtagList.size() != partCount) {
                return;
            }
            CompleteMultipartUploadRequest completeRequest = new CompleteMultipartUploadRequest(model.getBucketName(), model.getObjectKey(), uploadId, partEtagList);
            obsClient.completeMultipartUpload(completeRequest);
            // 合并成功且各分片都已上传时才回调上传成功（分片失败已回调错误）
            UploadResult azureResult = new UploadResult();
            azureResult.setUrl(formatEndpoint(model.isMultipart(), model.getBucketName(), model.getObjectKey()));
            if (callback != null && partEtagList.size() == partCount) {
                callback.onSuccess(model.getObjectKey(), azureResult);
            }

        } catch (ObsException e) {
            Logger.logWarn(StringDecoder._se_v1("").intern() + e.getResponseCode() + StringDecoder._se_v1("").intern() + e.getErrorCode() + StringDecoder._se_v1("").intern() + e.getErrorMessage() + StringDecoder._se_v1("").intern() + e.getErrorRequestId() + StringDecoder._se_v1("").intern() + e.getErrorHostId());
            // The local uploadId is out of scope here, so the map is used; if initiation failed
            // nothing was stored and abortUpload returns on the empty id.
            abortUpload(model.getObjectKey(), (String) uploadIds.get(model.getObjectKey()));
            reportFailure(e, model.getObjectKey());
        } catch (Exception e) {
            Logger.logWarn(StringDecoder._se_v1("").intern() + e);
            abortUpload(model.getObjectKey(), (String) uploadIds.get(model.getObjectKey()));
            reportFailure(e, model.getObjectKey());
        }
    }

    /**
     * Two format strings: with enableCDN the URL holds scheme, host and the object key (passed in
     * as domain); otherwise the bucket name is added between scheme and host.
     */
    public final String formatEndpoint(boolean enableCDN, String bucketName, String domain) {
        if (enableCDN) {
            return String.format(StringDecoder._se_v1("").intern(), getScheme2(), getHost2(), domain);
        } else {
            return String.format(StringDecoder._se_v1("").intern(), getScheme2(), bucketName, getHost2(), domain);
        }
    }

    /**
     * With isMultipart the source is getUploadPath, otherwise getSessionToken. An empty source
     * returns "", and an unparsable one returns null after the stack trace is printed.
     */
    public final String getScheme2() {
        String scheme = null;
        try {
            String uriStr = null;
            if (model.isMultipart()) {
                uriStr = model.getUploadPath();
            } else {
                uriStr = this.model.getSessionToken();
            }


            URI uri;
            if (TextUtils.isEmpty(uriStr)) {
                return "";
            } else {
                uri = new URI(uriStr);
            }

            scheme = uri.getScheme();

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return scheme;
    }

    /**
     * Same source choice as getScheme2; returns "" for an empty source and null when parsing fails
     * or the URI has no host.
     */
    public final String getHost2() {
        String host = null;
        try {
            String endpoint = null;
            if (model.isMultipart()) {
                endpoint = model.getUploadPath();
            } else {
                endpoint = this.model.getSessionToken();
            }
            URI uri = null;
            if (TextUtils.isEmpty(endpoint)) {
                return "";
            } else {
                uri = new URI(endpoint);
            }

            host = uri.getHost();

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return host;

    }

    /**
     * Removes the key from uploadIds, then notifies callback using the model's object key rather
     * than the objectKey parameter.
     */
    public final void reportFailure(Exception e, String objectKey) {
        Logger.logWarn(StringDecoder._se_v1("").intern());
        e.printStackTrace();
        uploadIds.remove(objectKey);
        if (callback != null) {
            callback.onError(model.getObjectKey(), e);
        }
    }

    /**
     * toBucket is passed as the object key while the bucket comes from the model. Errors are only
     * logged, so the caller never sees an exception from the abort.
     */
    public final void abortUpload(String toBucket, String uploadId) {
        try {
            if (TextUtils.isEmpty(uploadId)) {
                return;
            }
            AbortMultipartUploadRequest request = new AbortMultipartUploadRequest(model.getBucketName(), toBucket, uploadId);
            obsClient.abortMultipartUpload(request);
        } catch (Exception e) {
            Logger.logWarn(StringDecoder._se_v1("").intern() + e);
        }

    }
}
