/*
 * Uploads one local file to Tencent COS through the COS transfer manager and forwards the result
 * and throttled progress to the inherited callback. onFinish goes straight to uploadFile.
 * uploadFile builds a service config, a MySessionCredentialProvider over the same model, a service
 * and a transfer manager, then starts the upload and keeps the task in uploadTask. The result
 * listener sends a success with a non-empty access URL to onSuccess and every other outcome to
 * onError. Progress events go through reportProgress, which uses lastUpdateTime to limit callback
 * calls.
 */
package com.alneno.base.oss.core.internal.qcloud;

import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.Utils;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.alneno.base.oss.core.RealBaseUploader;
import com.alneno.base.oss.core.UploadClient;
import com.alneno.base.oss.core.UploadModel;
import com.alneno.base.oss.core.UploadResult;

public class QCloudUploader extends RealBaseUploader {

    public long lastUpdateTime = 0;
    /**
     * Task of the current upload, replaced on each uploadFile call.
     */
    public COSXMLUploadTask uploadTask;

    public QCloudUploader(UploadClient client, UploadModel model) {
        super(client, model);
    }

    @Override
    public void onFinish() {
        uploadFile();
    }

    /**
     * Region is taken from the model's content type, HTTPS is always on, and transfer acceleration
     * is enabled only when the session token field is non-empty.
     */
    private void uploadFile() {
        // 创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(model.getContentType())
                .isHttps(true)
                .setAccelerate(!TextUtils.isEmpty(model.getSessionToken()))
                .builder();

        // Credentials reach the service through this provider, built from the same model, rather
        // than being set on the service directly.
        MySessionCredentialProvider cosCredentialProvider = new MySessionCredentialProvider(model);

        // 使用 CosXmlSimpleService
        CosXmlSimpleService cosXmlService = new CosXmlSimpleService(Utils.getApp(), serviceConfig, cosCredentialProvider);

        // Forced simple upload sends the file in a single request instead of multipart chunks,
        // whatever its size.
        TransferConfig transferConfig =
                new TransferConfig.Builder().setForceSimpleUpload(true).build();

        // 初始化 TransferManager
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);

        //本地文件的绝对路径
        final String sourceName = (String) model.getHeaders().get(StringDecoder._se_v1("").intern());
        // The header entry, when present, gives the local path; otherwise model.getBucket() is
        // used.
        String srcPath = sourceName == null ? model.getBucket() : sourceName;

        // A null upload id starts a new upload rather than resuming one; the object key is the
        // model's endpoint value as is.
        String uploadId = null;

        uploadTask = transferManager.upload(model.getBucketName(),
                model.getEndpoint(), srcPath, uploadId);
        uploadTask.setCosXmlResultListener(new CosXmlResultListener() {

            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                Log.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + Thread.currentThread().getName());
                UploadResult cosXmlResult = new UploadResult();
                String url = result.accessUrl;
                cosXmlResult.setUrl(url);
                if (callback != null) {
                    // A success without an access URL is reported as an error carrying the HTTP
                    // message, so onSuccess is only called with a non-empty URL.
                    if (TextUtils.isEmpty(url)) {
                        callback.onError(model.getObjectKey(), new NullPointerException(StringDecoder._se_v1("").intern() + result.httpMessage));
                    } else {
                        callback.onSuccess(model.getObjectKey(), cosXmlResult);
                    }
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                Log.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + Thread.currentThread().getName());
                // Client exceptions take precedence over service exceptions; if neither is set, an
                // IllegalStateException is reported.
                if (exception != null) {
                    exception.printStackTrace();
                    callback.onError(model.getObjectKey(), exception);
                } else if (serviceException != null) {
                    if (callback != null) {
                        callback.onError(model.getObjectKey(), serviceException);
                    }
                } else if (callback != null) {
                    callback.onError(model.getObjectKey(), new IllegalStateException(StringDecoder._se_v1("").intern()));
                }
            }
        });

        uploadTask.setCosXmlProgressListener(this::reportProgress);
    }

    /**
     * Both arguments are byte counts from the COS listener; the callback receives the total before
     * the current count.
     */
    public final void reportProgress(long progress, long max) {
        String progressFlag = StringDecoder._se_v1("").intern() + progress + StringDecoder._se_v1("").intern() + max;
        Log.d(StringDecoder._se_v1("").intern(), progressFlag);
        //deliver upload progress.
        Log.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + Thread.currentThread().getName());

        // Since lastUpdateTime starts at 0 the first event passes; after one forwarded at time t,
        // events up to t + 1000 ms are dropped, so the last bytes may never reach onProgress.
        long curTime = System.currentTimeMillis();
        // report progress at most once per second
        if (curTime - lastUpdateTime > 1000) {
            lastUpdateTime = curTime;
            if (callback != null) {
                callback.onProgress(model.getObjectKey(), max, progress);
            }
        }
    }
}
