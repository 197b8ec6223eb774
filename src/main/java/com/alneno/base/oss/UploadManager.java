/*
 * Process-wide singleton that reads storage settings from saved boot info, starts file uploads
 * through one shared client and passes upload events to registered listeners on the main thread.
 * For one config type, upload builds the request at once. For the others it first fetches
 * temporary credentials over HTTP and then enqueues. The shared callback throttles progress and
 * reposts every event to the main looper, where the listener list is walked. Failures reach
 * listeners as UploadException. Settings are read once at construction, so upload relies on
 * loadConfig having set ossConfigType.
 */
package com.alneno.base.oss;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import apkmanager.stringen.v1.H9036c7ab;

import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.alneno.base.http.api.StsTokenApi;
import com.alneno.base.oss.core.UploadClient;
import com.alneno.base.oss.core.UploadModel;
import com.alneno.base.oss.core.UploadResult;
import com.alneno.base.oss.core.internal.UploadCallback;
import com.alneno.base.oss.core.internal.Utils;
import com.alneno.base.oss.interceptor.FileEncryptInterceptor;
import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadManager {

    /**
     * Walked by the dispatch methods inside runnables posted to the main looper; every listener
     * gets the events of every upload, whatever the object key.
     */
    public List<UploadListener> listeners = new ArrayList<>();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread in the order they were
     * posted.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public UploadClient client;
    public String endPoint;
    public String bucketName;
    public String regionId;
    public String customDomainGet;
    public boolean useCustomDomain;

    public String ossConfigType;

    private UploadManager() {
        // Each upload gets up to three retries, 15-second connect and read timeouts, and the
        // FileEncryptInterceptor.
        client = new UploadClient.Builder()
                .setReadTimeout(15 * 1000)
                .setConnectTimeout(15 * 1000)
                .setRetryCount(3)
                .addInterceptor(new FileEncryptInterceptor())
                .build();
        // Settings are read only here; later changes to boot info are not seen unless loadConfig
        // is called again.
        loadConfig();
    }

    /**
     * Holder idiom: the JVM builds the instance once, on the first call to getInstance.
     */
    public static class InstanceHolder {
        public static final UploadManager instance = new UploadManager();
    }

    public static UploadManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * isSts is true for failures on the credential-fetch path and false for failures the client
     * reports.
     */
    public final String getMediaErrorType(boolean isSts) {
        return Utils.selectValue(ossConfigType, isSts);
    }

    /**
     * Time of the last forwarded progress event, shared by all uploads because they use the one
     * callback.
     */
    public long lastProgressTime;

    /**
     * The one callback given to every enqueued upload; each event is reposted to the main looper
     * before listeners see it.
     */
    public UploadCallback callback = new UploadCallback() {

        public final void dispatchStart(String objectKey) {
            for (UploadListener listener : listeners) {
                listener.onStart(objectKey);
            }
        }
        public final void dispatchProgress(String objectKey, long progress, long total) {
            for (UploadListener listener : listeners) {
                listener.onProgress(objectKey, progress, total);
            }
        }
        public final void dispatchSuccess(String objectKey, UploadResult uploadResult) {
            for (UploadListener listener : listeners) {
                listener.onSuccess(objectKey, uploadResult);
            }
        }

        @Override
        public void onError(final String objectKey, final Exception e) {
            // Routed through notifyFailure so that errors which are not UploadException get
            // wrapped.
            notifyFailure(objectKey, e);
        }

        @Override
        public void onProgress(final String objectKey, final long process, final long total) {
            // Drops updates within 50 ms of the last forwarded one: after a forwarded event, one
            // at 30 ms is dropped and one at 60 ms is sent. Because the timestamp is shared,
            // parallel uploads throttle each other, and a last update inside the window is dropped
            // too.
            if (System.currentTimeMillis() - lastProgressTime > 50) {
                lastProgressTime = System.currentTimeMillis();
                runOnMainThread(() -> dispatchProgress(objectKey, process, total));
            }
        }

        @Override
        public void onSuccess(final String objectKey, final UploadResult uploadResult) {
            runOnMainThread(() -> dispatchSuccess(objectKey, uploadResult));
        }

        @Override
        public void onStart(final String objectKey) {
            runOnMainThread(() -> dispatchStart(objectKey));
        }
    };

    /**
     * An UploadException is passed through as is; any other exception becomes one whose message is
     * e.toString() and whose category is the non-STS type, built anew for each listener.
     */
    public final void dispatchFailure(Exception e, String objectKey) {
        for (UploadListener listener : listeners) {
            if (e instanceof UploadException) {
                listener.onFailure(objectKey, e);
            } else {
                listener.onFailure(objectKey, new UploadException(e.toString(), getMediaErrorType(false)));
            }
        }
    }

    /**
     * Posting means even validation failures in upload reach listeners after upload has already
     * returned.
     */
    public final void notifyFailure(final String objectKey, final Exception e) {
        runOnMainThread(() -> dispatchFailure(e, objectKey));
    }

    public void addListener(UploadListener listener) {
        listeners.add(listener);
    }

    public final void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void removeListener(UploadListener listener) {
        listeners.remove(listener);
    }

    /**
     * ossConfigType must come back non-null, or the equals call below throws.
     */
    public void loadConfig() {
        ossConfigType = SpManager.getInstance().getBootInfo().getConfigInfo().getOss_config_type();
        // On this branch the upload endpoint is the custom put domain when one is set, and
        // customDomainGet is filled only in that case; regionId is not set here.
        if (ossConfigType.equals(H9036c7ab._se_v1("").intern())) {
            bucketName = SpManager.getInstance().getBootInfo().getConfigInfo().getOss_obs_bucket_name();
            String customDomainUpload = SpManager.getInstance().getBootInfo().getConfigInfo().getOss_obs_custom_domain_put();
            if (TextUtils.isEmpty(customDomainUpload)) {
                endPoint = SpManager.getInstance().getBootInfo().getConfigInfo().getOss_obs_end_point();
                useCustomDomain = false;
            } else {
                endPoint = customDomainUpload;
                customDomainGet = SpManager.getInstance().getBootInfo().getConfigInfo().getOss_obs_custom_domain_get();
                useCustomDomain = true;
            }
        } else {
            // Other config types use the generic endpoint, bucket and region fields;
            // customDomainGet and useCustomDomain keep their earlier or default values.
            endPoint = SpManager.getInstance().getBootInfo().getConfigInfo().getOss_config_end_point();
            bucketName = SpManager.getInstance().getBootInfo().getConfigInfo().getOss_config_bucket_name();
            regionId = SpManager.getInstance().getBootInfo().getConfigInfo().getOss_config_region_id();
        }
    }

    /**
     * Results arrive only through listeners, never as a return value or thrown exception.
     */
    public void upload(String path, @OssUploadType.Type int type, String objectKey) {
        // An empty path or key is reported to listeners instead of thrown; a null objectKey is
        // passed on to them as is.
        if (TextUtils.isEmpty(path)) {
            notifyFailure(objectKey, new IllegalArgumentException(H9036c7ab._se_v1("").intern()));
            return;
        }
        if (TextUtils.isEmpty(objectKey)) {
            notifyFailure(objectKey, new IllegalArgumentException(H9036c7ab._se_v1("").intern()));
            return;
        }
        // This config type needs no temporary credentials: it uploads at once, with the built
        // folder path as endpoint and the type code as a header.
        if (ossConfigType.equals(H9036c7ab._se_v1("").intern())) {
            String destination = OssPathFactory.buildPath(ossConfigType, type);
            UploadModel.Builder builder = new UploadModel.Builder()
                    .setBucket(path)
                    .setObjectKey(objectKey)
                    .setProvider(ossConfigType)
                    .setEndpoint(destination);
            builder.putHeader(H9036c7ab._se_v1("").intern(), type);
            UploadModel uploadModel = builder.build();
            client.newUploader(uploadModel).enqueue(callback);
        } else {
            // Other types request an STS token first; the upload is enqueued only inside
            // onSucceed, after that request returns.
            HttpEngine.postRequest(ApplicationLifecycle.getInstance(), new StsTokenApi(),
                    new SimpleHttpCallback<HttpData<StsTokenApi.STSTokenResult>>(new HttpListener<>()) {
                @Override
                public void onSucceed(HttpData<StsTokenApi.STSTokenResult> result) {
                    // A response with no data is reported as a failure with the STS media error
                    // type.
                    if (result.getData() == null) {
                        notifyFailure(objectKey, new UploadException(H9036c7ab._se_v1("").intern(), getMediaErrorType(true)));
                        return;
                    }
                    StsTokenApi.STSTokenResult stsTokenModel = result.getData();
                    File file = new File(path);
                    // The hashed input joins the current millis with the file name.
                    String destination = StringUtils.hashWithSuffix(System.currentTimeMillis() + file.getName());
                    // The remote path is the type's folder path followed by the generated name.
                    String callbackUrl = OssPathFactory.buildPath(ossConfigType, type) + destination;
                    UploadModel.Builder builder = new UploadModel.Builder()
                            .setBucket(path)
                            .setObjectKey(objectKey)
                            .setEndpoint(callbackUrl);
                    builder.putHeader(H9036c7ab._se_v1("").intern(), type);
                    UploadModel uploadModel = builder.build();
                    StsTokenApi.STSTokenResult.CredentialsBean credentialsBean = stsTokenModel.getCredentials();
                    // Token credentials and the fields set by loadConfig are copied onto the model
                    // before it is enqueued.
                    uploadModel
                            .setAccessKeyId(credentialsBean.getAccessKeyId())
                            .setBucketName(bucketName)
                            .setSessionToken(endPoint)
                            .setContentType(regionId)
                            .setSecretKey(credentialsBean.getAccessKeySecret())
                            .setRegion(credentialsBean.getSecurityToken())
                            .setCallbackUrl(credentialsBean.getExpiration())
                            .setProvider(ossConfigType)
                            .setMultipart(useCustomDomain)
                            .setUploadPath(customDomainGet);
                    client.newUploader(uploadModel).enqueue(callback);
                }

                @Override
                public void onFail(Exception e) {
                    // A failed token request is reported with a fixed prefix before e.toString()
                    // and the STS media error type.
                    notifyFailure(objectKey, new UploadException(H9036c7ab._se_v1("").intern() + e.toString(), getMediaErrorType(true)));
                }
            });
        }
    }
}
