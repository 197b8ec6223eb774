/*
 * Uploads one local file to an object-storage endpoint, either in a single request or as a
 * multipart upload, depending on whether the file length exceeds Config.maxFileSize. onFinish sets
 * the static Config.endpoint, then doUpload requests a token, derives an object name and an
 * encrypted key, and queues SubUploadTask jobs on a 10-thread pool. The calling thread blocks on a
 * CountDownLatch sized to the number of parts. For multipart uploads it then posts a merge request
 * built from every part's result string. Results reach the inherited callback through the notify
 * methods; notifySuccess, notifyFailure and notifyCancel also remove the model's entry from
 * uploadingTasks.
 */
package com.alneno.base.oss.core.internal.minio;

import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;


import com.drasano.RecordHelper;
import com.alneno.base.BuildConfig;
import com.alneno.base.oss.core.RealBaseUploader;
import com.alneno.base.oss.core.UploadClient;
import com.alneno.base.oss.core.UploadModel;
import com.alneno.base.oss.core.UploadResult;
import com.alneno.base.oss.minio.EncryptUtil;
import com.alneno.base.oss.minio.model.Config;
import com.alneno.base.oss.minio.model.Constants;
import com.alneno.base.oss.minio.model.SubTaskModel;
import com.alneno.base.oss.minio.thread.SubUploadTask;
import com.alneno.jimsdk.jetim.JIMSdk;
import com.alneno.jimsdk.utils.LatMHttpUtils;
import com.alneno.jimsdk.utils.StringUtils;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the inherited model and callback fields; one instance handles the single file described by
 * model, and its doUpload blocks the thread that runs it.
 */
public class MinioUploader extends RealBaseUploader {

    /**
     * Maps model.getObjectKey() to model.getEndpoint() while an upload is in flight. doUpload adds
     * the entry, and the notify methods remove it from worker threads. It is a plain HashMap with
     * no synchronization.
     */
    public Map uploadingTasks = new HashMap();
    /**
     * Read once, at the start of doUpload; setting it after that point does not affect parts that
     * are already queued.
     */
    public boolean cancelled = false;

    public MinioUploader(UploadClient client, UploadModel uploadModel) {
        super(client, uploadModel);
    }


    @Override
    public void onFinish() {
        // Config.endpoint is static, so this write is seen by every uploader. It must happen
        // before doUpload, because requestUploadToken, requestUploadId and requestMergeUpload all
        // build their URLs from it.
        setBaseUrl(JIMSdk.getInstance().getConfigManager().getConfig().getBaseUrl());
        doUpload();
    }

    /**
     * Runs the whole upload synchronously. The order is token, names and key, then an uploadId for
     * multipart only, then queued parts, a latch wait and, for multipart only, the merge. The
     * single-request path reports its outcome from its own callback, while the multipart path
     * reports after the latch.
     */
    private void doUpload() {
        String tag = StringDecoder._se_v1("").intern();
        String info = StringDecoder._se_v1("").intern();
        SentryLogcatAdapter.d(tag, String.format(info, model.getObjectKey(), cancelled));
        if (cancelled) {
            return;
        }
        // The thread that runs doUpload is renamed to the model's object key for the rest of its
        // life.
        Thread.currentThread().setName(model.getObjectKey());
        // A new pool is made for each call, and the multipart error callback calls shutdownNow on
        // this same pool.
        ExecutorService executor = Executors.newFixedThreadPool(10);//创建子任务处理线程池
        String filePathKey = StringDecoder._se_v1("").intern();
        String pathTypeKey = StringDecoder._se_v1("").intern();

        // The file path comes from the header map; when that entry is absent, the model's bucket
        // value is used as the path instead.
        Map map = model.getHeaders();
        Object filePathValue = map.get(filePathKey);
        String filePath = null;
        if (filePathValue == null) {
            filePath = model.getBucket();
        } else {
            filePath = (String) filePathValue;
        }
        // File.length() returns 0 for a missing file, so a missing file takes the single-request
        // branch with an empty range.
        File file = new File(filePath);
        long fileLength = file.length();
        String fileName = file.getName();
        // This local objectKey is hashed from the current milliseconds plus the file name. It is
        // separate from model.getObjectKey(), which is the key that callbacks and uploadingTasks
        // use.
        String objectKey = StringUtils.hashWithSuffix(System.currentTimeMillis() + fileName);
        // Returns an empty string on any failure; the upload still continues with that value.
        String baseToken = requestUploadToken();
        // ossKey is the objectKey followed by the file name's suffix from its last separator
        // onward, or the bare objectKey when the name has no separator.
        String ossKey = buildObjectName(fileName, objectKey);
        // The token and ossKey, encrypted together, are sent as a header on the uploadId and merge
        // requests and are carried in every part's model.
        String key = buildEncryptedKey(baseToken, ossKey);
        // The header value is cast to Integer, so a value of any other type throws
        // ClassCastException here.
        String uploadUrlPath = Constants.getByFileType((Integer)(map.get(pathTypeKey)));
        // The comparison is strict, so a file exactly Config.maxFileSize bytes long still goes
        // through the single request.
        boolean isLargeFile = fileLength > Config.maxFileSize;
        // 分片结果由多个上传线程同时写入
        List partTags = Collections.synchronizedList(new ArrayList());
        // Set by part callbacks on worker threads and read by this thread after the latch opens;
        // the atomics make those writes visible here.
        AtomicBoolean errorFlag = new AtomicBoolean();
        AtomicBoolean stopFlag = new AtomicBoolean();
        long startTs = System.currentTimeMillis();
        // Registered before any part starts, so a callback that fires quickly can already remove
        // it.
        uploadingTasks.put(model.getObjectKey(), model.getEndpoint());
        CountDownLatch partsLatch = null;
        String uploadId = null;
        if (isLargeFile) {  //分片上传
            // Worked example: with a chunkSize of 5,242,880 and a file of 12,000,000 bytes,
            // 12,000,000 / 5,242,880 ≈ 2.29, which rounds up to 3 parts. The division is done in
            // float.
            int partCount = (int) Math.ceil(fileLength * 1.0f / Config.chunkSize); //文件分包数
            String info2 = StringDecoder._se_v1("").intern();
            SentryLogcatAdapter.d(tag, info2 + partCount);
            // On failure this is an empty string; the parts are still queued with it.
            uploadId = requestUploadId(key, ossKey, uploadUrlPath);
            // await below returns only when this reaches zero. Dropped tasks are counted down by
            // the error callback.
            partsLatch = new CountDownLatch(partCount);
            // A running byte total shared by all parts' callbacks, so progress is reported for the
            // file as a whole.
            AtomicLong uploadLen = new AtomicLong(0);
            for (int i = 0; i < partCount; i ++) {
                SubTaskModel sModel = new SubTaskModel(filePath);
                sModel.setUploadId(uploadId);
                sModel.setUploadPath(uploadUrlPath);
                sModel.setObjectKey(model.getObjectKey());
                // Each part covers the range from i*chunkSize up to (i+1)*chunkSize. In the 3-part
                // example, the last part runs from 10,485,760 to fileLength 12,000,000, which is
                // 1,514,240 bytes.
                sModel.setStartPos(i * Config.chunkSize);
                sModel.setPartIndex(i);
                sModel.setEncryptedKey(key);
                sModel.setOssKey(ossKey);
                if (i == partCount - 1) {   //最后一个分片
                    sModel.setEndPos(fileLength);
                } else {
                    sModel.setEndPos((i + 1) * Config.chunkSize);
                }
                sModel.setLatch(partsLatch);
                sModel.setFileName(fileName);
                // Adding the part index keeps task ids distinct within this upload.
                String uniqueId = objectKey + StringDecoder._se_v1("").intern() + i;
                sModel.setTaskId(uniqueId);
                executor.execute(new SubUploadTask(sModel, new SubUploadTask.SubUploadTakCallback() {
                    // Each part gets its own callback instance, so this throttle clock is kept per
                    // part while uploadLen is shared.
                    public AtomicLong reportTime = new AtomicLong(0);
                    @Override
                    public void onSuccess(String tag) {
                        // Results are appended in completion order, not in part index order, and
                        // the merge body is built in this order.
                        partTags.add(tag);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // 未执行的分片任务被丢弃，替它们计数，避免等待线程一直阻塞
                        for (Runnable dropped : executor.shutdownNow()) {
                            ((SubUploadTask) dropped).task.getLatch().countDown();
                        }
                        // Makes the waiting thread return without merging once the latch opens.
                        errorFlag.set(true);
                        String tag = StringDecoder._se_v1("").intern();
                        String expMsg = StringDecoder._se_v1("").intern() + errorMsg;
                        SentryLogcatAdapter.d(tag, expMsg);
                        // Each failing part calls notifyFailure, so the callback can receive
                        // onError more than once for one upload.
                        notifyFailure(getModelForSubError(MinioUploader.this).getObjectKey(), new Exception(errorMsg));
                    }

                    @Override
                    public void stop() {
                        // Like errorFlag, this makes the waiting thread skip the merge.
                        stopFlag.set(true);
                        notifyCancel(getModelForMultiStop(MinioUploader.this).getObjectKey());
                    }

                    @Override
                    public void onProgress(long cuLen) {   //进度条
                        // addAndGet returns the file-wide total, including bytes sent by other
                        // parts.
                        long upLen = uploadLen.addAndGet(cuLen);
                        long now = System.currentTimeMillis();
                        // reportTime starts at 0, so a part's first progress call always reports;
                        // after that, it reports at most once every 500 ms per part.
                        if (now - reportTime.get() > 500) {
                            String tag = StringDecoder._se_v1("").intern();
                            String info = StringDecoder._se_v1("").intern();
                            SentryLogcatAdapter.d(tag, info + upLen);
                            reportTime.set(System.currentTimeMillis());
                            notifyProgress(getModelForMultiProgress(MinioUploader.this).getObjectKey(), file.length(), upLen);
                        }
                        // When the shared total exactly equals the file length, progress is
                        // reported regardless of the throttle, so the final figure is not dropped.
                        if (upLen == file.length()) {
                            notifyProgress(getModelForMultiCompletion(MinioUploader.this).getObjectKey(), file.length(), upLen);
                        }
                    }
                }));
            }
        } else {    //直接上传
            // One task covers the whole file, from byte 0 to fileLength, with no uploadId.
            partsLatch = new CountDownLatch(1);
            SubTaskModel sModel = new SubTaskModel(filePath);
            sModel.setStartPos(0);
            sModel.setEndPos(fileLength);
            sModel.setFileName(fileName);
            String uniqueId = objectKey + StringDecoder._se_v1("").intern();
            sModel.setTaskId(uniqueId);
            sModel.setObjectKey(model.getObjectKey());
            sModel.setUploadPath(uploadUrlPath);
            sModel.setEncryptedKey(key);
            sModel.setOssKey(ossKey);
            sModel.setLatch(partsLatch);
            executor.execute(new SubUploadTask(sModel, new SubUploadTask.SubUploadTakCallback() {
                // This plain long is updated by the callback of the single task.
                public long totalReadLen = 0;   //总传输字节数
                @Override
                public void onSuccess(String tag) {
                    String resultKey = StringDecoder._se_v1("").intern();
                    String nt = StringDecoder._se_v1("").intern();
                    String timeInfo = nt + (System.currentTimeMillis() - startTs);
                    SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), timeInfo);
                    String s = StringDecoder._se_v1("").intern();
                    Log.d(StringDecoder._se_v1("").intern(), s + tag);
                    UploadResult result = null;
                    String decoded = null;
                    try {
                        // The response is transformed and parsed. The field under resultKey holds
                        // a further JSON string, which parseUploadResult reads for the URL.
                        decoded = LatMHttpUtils.getInstance().transformJsonField("", tag);
                        JSONObject jsonObject = new JSONObject(decoded);
                        if (jsonObject.has(resultKey)) {
                            result = parseUploadResult(MinioUploader.this, jsonObject.getString(resultKey));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success needs a result with a non-empty URL; otherwise the raw tag and the
                    // transformed text go into the failure message.
                    if (result != null && !TextUtils.isEmpty(result.getUrl())) {
                        notifySuccess(getModelForSuccess(MinioUploader.this).getObjectKey(), result);
                    } else {
                        notifyFailure(
                                getModelForResultError(MinioUploader.this).getObjectKey(),
                                new Exception(StringDecoder._se_v1("").intern() + tag + StringDecoder._se_v1("").intern() + decoded));
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    notifyFailure(getModelForFailure(MinioUploader.this).getObjectKey(), new Exception(errorMsg));
                }

                public long lastProgressReportTime;
                @Override
                public void onProgress(long readLen) {   //进度条
                    totalReadLen += readLen;
                    long now = System.currentTimeMillis();
                    // The field defaults to 0, so the first call reports; later calls report only
                    // after 500 ms have passed.
                    if (now - lastProgressReportTime > 500) {
                        lastProgressReportTime = System.currentTimeMillis();
                        notifyProgress(getModelForProgress(MinioUploader.this).getObjectKey(), file.length(), totalReadLen);
                    }
                    if (totalReadLen == file.length()) {
                        notifyProgress(getModelForCompletion(MinioUploader.this).getObjectKey(), file.length(), totalReadLen);
                    }
                }

                @Override
                public void stop() {
                    notifyCancel(getModelForStop(MinioUploader.this).getObjectKey());
                }
            }));
        }
        try {
            // An interruption is only printed, and execution goes on to the checks below.
            partsLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the multipart path does work after the latch, because the single-request path has
        // already reported from its callback.
        if (isLargeFile) {
            String mergeInfo = StringDecoder._se_v1("").intern();
            SentryLogcatAdapter.d(tag, mergeInfo + (System.currentTimeMillis() - startTs));
            // Any failed or stopped part has already notified the callback, so this path just logs
            // and returns.
            if (errorFlag.get() || stopFlag.get()) {
                String info2 = StringDecoder._se_v1("").intern();
                SentryLogcatAdapter.d(tag, String.format(info2, errorFlag.get(), stopFlag.get(), System.currentTimeMillis() - startTs));
                return;
            }
            // partTags holds one result string for each part that succeeded.
            UploadResult result = requestMergeUpload(key, uploadUrlPath, uploadId, ossKey, partTags);
            if (result != null && !TextUtils.isEmpty(result.getUrl())) {
                notifySuccess(model.getObjectKey(), result);
            } else {
                notifyFailure(model.getObjectKey(), new Exception(StringDecoder._se_v1("").intern() + partTags));
            }
        }
    }

    /**
     * Removes the in-flight entry before calling onError; when there is no callback, only the
     * removal happens.
     */
    public final void notifyFailure(String objectKey, Exception ex) {
        uploadingTasks.remove(objectKey);
        if (callback != null) {
            callback.onError(objectKey, ex);
        }
    }

    /**
     * Every getModelFor accessor returns the same model field; they differ only in the call site
     * that uses them.
     */
    public static UploadModel getModelForSubError(MinioUploader minioUploader) {
        return minioUploader.model;
    }

    public static UploadModel getModelForResultError(MinioUploader minioUploader) {
        return minioUploader.model;
    }

    public static UploadModel getModelForMultiProgress(MinioUploader minioUploader) {
        return minioUploader.model;
    }

    public static UploadModel getModelForMultiCompletion(MinioUploader minioUploader) {
        return minioUploader.model;
    }

    public static UploadModel getModelForFailure(MinioUploader minioUploader) {
        return minioUploader.model;
    }

    public static UploadModel getModelForMultiStop(MinioUploader minioUploader) {
        return minioUploader.model;
    }

    public static UploadModel getModelForStop(MinioUploader minioUploader) {
        return minioUploader.model;
    }

    public static UploadModel getModelForProgress(MinioUploader minioUploader) {
        return minioUploader.model;
    }

    public static UploadModel getModelForCompletion(MinioUploader minioUploader) {
        return minioUploader.model;
    }

    public static UploadModel getModelForSuccess(MinioUploader minioUploader) {
        return minioUploader.model;
    }

    /**
     * Lets the anonymous callbacks reach parseResultJson through the outer instance.
     */
    public static UploadResult parseUploadResult(MinioUploader minioUploader, String data) {
        return minioUploader.parseResultJson(data);
    }

    /**
     * 多文件合并 json
     * @param path1 上传路径
     * @param key 文件名
     * @param _id uploadId
     * @param list 分片上传结果
     * @return json String
     */
    public final String buildMergeBody(String path1, String key, String _id, List list) {
        // Builds a JSON object holding the upload path, an array of part entries, the object key
        // and the uploadId. Each part string is parsed, and two string fields are copied from its
        // nested object under partInfoKey.
        String partInfoKey = StringDecoder._se_v1("").intern();
        String partFieldKey = StringDecoder._se_v1("").intern();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder._se_v1("").intern(), path1);
            JSONArray jsonArray = new JSONArray();
            // Entries keep the list's order, which is the order the parts completed.
            for (Object o : list) {
                JSONObject tmp = new JSONObject((String) o);
                JSONObject json = new JSONObject();
                json.put(partFieldKey, tmp.getJSONObject(partInfoKey).getString(partFieldKey));
                json.put(StringDecoder._se_v1("").intern(), tmp.getJSONObject(partInfoKey).getString(StringDecoder._se_v1("").intern()));
                jsonArray.put(json);
            }
            jsonObject.put(StringDecoder._se_v1("").intern(), jsonArray);
            jsonObject.put(StringDecoder._se_v1("").intern(), key);
            jsonObject.put(StringDecoder._se_v1("").intern(), _id);
        } catch (Exception e) {
            e.printStackTrace();
            RecordHelper.getInstance().reportUpload(model.getObjectKey(), StringDecoder._se_v1("").intern(), e);
        }
        return jsonObject.toString();
    }

    /**
     * 由 md5 串与原文件的扩展名拼出对象名
     * @param postfix 原文件名
     * @param md5OfFile md5 串
     * @return md5 + 扩展名 整串
     */
    public final String buildObjectName(String postfix, String md5OfFile) {
        String keyPostfixDot = StringDecoder._se_v1("").intern();
        // The suffix includes the separator itself, and it is empty when the name contains no
        // separator.
        String objectPostfix = postfix.lastIndexOf(keyPostfixDot) >= 0 ? postfix.substring(postfix.lastIndexOf(keyPostfixDot)) : "";
        return md5OfFile + objectPostfix;
    }

    /**
     * 加密 token 与文件名
     * @param token token值
     * @param ossKey 文件名
     * @return 加密结果
     */
    public final String buildEncryptedKey(String token, String ossKey) {
        // The token comes first; swapping the operands would give a different key.
        return EncryptUtil.encryptToHex(token + ossKey);
    }

    /**
     * 大文件分片上传，请求 uploadId
     * @param key 加密字段
     * @param ossKey 文件名
     * @param urlPath3 上传路径
     * @return uploadId
     */
    public final String requestUploadId(String key, String ossKey, String urlPath3) {
        // Asks the server for a multipart uploadId, sending the encrypted key and ossKey as
        // headers and ossKey in the URL path. It returns an empty string on a non-200 status, a
        // missing id field or any exception.
        URL url;
        HttpURLConnection urlConnection;
        InputStream is;
        BufferedReader in;
        StringBuffer sb;
        String idKey = StringDecoder._se_v1("").intern();
        try {
            String urlString = Config.endpoint + StringDecoder._se_v1("").intern() + StringDecoder._se_v1("").intern() + urlPath3 + StringDecoder._se_v1("").intern() + ossKey;
            url = new URL(urlString);
            // The build flag chooses a direct connection; otherwise the system proxy settings
            // apply.
            if (BuildConfig.BYPASS_PROXY) {
                urlConnection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
            }
            urlConnection.setRequestMethod(StringDecoder._se_v1("").intern());
            // Only a 20-second read timeout is set; no connect timeout is configured.
            urlConnection.setReadTimeout(20000);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            urlConnection.setRequestProperty(StringDecoder._se_v1("").intern(), key);
            urlConnection.setRequestProperty(StringDecoder._se_v1("").intern(), ossKey);
            int resp = urlConnection.getResponseCode();
            if (resp == 200) {
                is = urlConnection.getInputStream();
                in = new BufferedReader(new InputStreamReader(is));
                sb = new StringBuffer();
                // Only the first line of the body is read, so JSON spread over several lines would
                // be cut short before parsing.
                String line = in.readLine();
                if (line != null) {
                    sb.append(line);
                }
                in.close();
                is.close();
                urlConnection.disconnect();
                JSONObject jsonObject = new JSONObject(sb.toString());
                if (jsonObject.has(idKey)) {
                    String info = StringDecoder._se_v1("").intern();
                    Log.d(StringDecoder._se_v1("").intern(), info + jsonObject.getString(idKey));
                    return jsonObject.getString(idKey);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            RecordHelper.getInstance().reportUpload(model.getObjectKey(), StringDecoder._se_v1("").intern(), e);
        }
        return "";
    }

    /**
     * 请求上传 token
     * @return token 上传 token
     */
    public final String requestUploadToken() {
        // Fetches the upload token with no extra headers, using the same pattern as
        // requestUploadId. It returns an empty string and logs when the status is not 200, the
        // field is missing or an exception is thrown.
        HttpURLConnection urlConnection;
        InputStream is;
        BufferedReader in;
        StringBuffer sb;
        URL url;
        JSONObject jsonObject;
        String tokenKey = StringDecoder._se_v1("").intern();
        String logTag = StringDecoder._se_v1("").intern();
        try {
            String urlString = Config.endpoint + StringDecoder._se_v1("").intern();
            url = new URL(urlString);
            if (BuildConfig.BYPASS_PROXY) {
                urlConnection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
            }
            urlConnection.setRequestMethod(StringDecoder._se_v1("").intern());
            urlConnection.setReadTimeout(20000);
            urlConnection.setInstanceFollowRedirects(true);
            Log.d(logTag, StringDecoder._se_v1("").intern() + urlConnection.getResponseCode());
            // The second getResponseCode call returns the status already read by the log line
            // above, without a new request.
            if (urlConnection.getResponseCode() == 200) {
                is = urlConnection.getInputStream();
                in = new BufferedReader(new InputStreamReader(is));
                sb = new StringBuffer();
                String line = in.readLine();
                if (line != null) {
                    sb.append(line);
                }
                is.close();
                in.close();
                urlConnection.disconnect();
                jsonObject = new JSONObject(sb.toString());
                if (jsonObject.has(tokenKey)) {
                    return jsonObject.getString(tokenKey);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            RecordHelper.getInstance().reportUpload(model.getObjectKey(), StringDecoder._se_v1("").intern(), e);
        }
        Log.d(logTag, StringDecoder._se_v1("").intern());
        return "";
    }

    /**
     * Posts the merge request: the headers carry the encrypted key and ossKey, and the body comes
     * from buildMergeBody. It returns the parsed result only on success and null in every other
     * case, each of which is reported.
     */
    public final UploadResult requestMergeUpload(String key, String urlPath, String uploadId, String ossKey, List list) {
        HttpURLConnection urlConnection;
        InputStream inputStream;
        BufferedReader bufferedReader;
        StringBuffer stringBuffer;
        OutputStream outputStream;
        URL url;
        JSONObject jsonObject;
        String codeKey = StringDecoder._se_v1("").intern();
        String dataKey = StringDecoder._se_v1("").intern();
        try {
            String urlString = Config.endpoint + StringDecoder._se_v1("").intern();
            url = new URL(urlString);
            if (BuildConfig.BYPASS_PROXY) {
                urlConnection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
            }
            urlConnection.setRequestMethod(StringDecoder._se_v1("").intern());
            urlConnection.setReadTimeout(20000);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            urlConnection.setRequestProperty(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            urlConnection.setRequestProperty(StringDecoder._se_v1("").intern(), key);
            urlConnection.setRequestProperty(StringDecoder._se_v1("").intern(), ossKey);
            // The body is built and written only after the connection is opened.
            urlConnection.connect();
            String body = buildMergeBody(urlPath, ossKey, uploadId, list);
            outputStream = urlConnection.getOutputStream();
            outputStream.write(body.getBytes(StandardCharsets.UTF_8));
            outputStream.flush();
            outputStream.close();
            int resp = urlConnection.getResponseCode();
            if (resp == 200) {
                inputStream = urlConnection.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                stringBuffer = new StringBuffer();
                String line = bufferedReader.readLine();
                if (line != null) {
                    stringBuffer.append(line);
                }
                inputStream.close();
                bufferedReader.close();
                urlConnection.disconnect();
                String res2 = LatMHttpUtils.getInstance().transformJsonField("", stringBuffer.toString());
                jsonObject = new JSONObject(res2);
                // The response counts as success only when the code field equals 10000 and a data
                // field is present.
                if (jsonObject.has(codeKey)
                        && jsonObject.getInt(codeKey) == 10000
                        && jsonObject.has(dataKey)) {
                    Log.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + jsonObject.getString(dataKey));
                    return parseResultJson(jsonObject.getString(dataKey));
                } else {
                    RecordHelper.getInstance().reportUpload(model.getObjectKey(),
                            StringDecoder._se_v1("").intern() + StringDecoder._se_v1("").intern() + res2,
                            null);
                }
            } else {
                RecordHelper.getInstance().reportUpload(model.getObjectKey(),
                        StringDecoder._se_v1("").intern() + StringDecoder._se_v1("").intern() + urlConnection.getResponseCode(),
                        null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RecordHelper.getInstance().reportUpload(model.getObjectKey(), StringDecoder._se_v1("").intern(), e);
        }
        return null;
    }

    /**
     * Always returns a non-null UploadResult; its URL stays unset when the field is absent or the
     * data cannot be parsed.
     */
    public final UploadResult parseResultJson(String data) {
        String urlKey = StringDecoder._se_v1("").intern();
        UploadResult result = new UploadResult();
        try {
            JSONObject jsonObject = new JSONObject(data);

            if (jsonObject.has(urlKey)) {
                result.setUrl(jsonObject.getString(urlKey));
            }
        } catch (Exception e) {
            e.printStackTrace();
            RecordHelper.getInstance().reportUpload(model.getObjectKey(), StringDecoder._se_v1("").intern() + data, e);
        }
        return result;
    }

    /**
     * Unlike the other notify methods, this does not touch uploadingTasks and does not check
     * whether callback is null.
     */
    public final void notifyProgress(String objectKey, long totalSize, long uploadedSize) {
        callback.onProgress(objectKey, totalSize, uploadedSize);
    }

    /**
     * The base URL plus a fixed suffix is written into the static endpoint that every request
     * method here reads.
     */
    public void setBaseUrl(String baseurl) {
        Config.endpoint = baseurl + StringDecoder._se_v1("").intern();
    }

    /**
     * Removes the in-flight entry, then notifies the callback when one is set.
     */
    public final void notifyCancel(String objectKey) {
        uploadingTasks.remove(objectKey);
        if (callback != null) {
            callback.onStart(objectKey);
        }
    }

    /**
     * Removes the in-flight entry before reporting the result to the callback, when one is set.
     */
    public final void notifySuccess(String objectKey, UploadResult result) {
        uploadingTasks.remove(objectKey);
        if (callback != null) {
            callback.onSuccess(objectKey, result);
        }
    }
}
