/*
 * Uploads a local file, or one slice of it, as a multipart HTTP request body, and reports
 * progress, success, failure or stop through an optional callback. run builds the URL and extra
 * headers from the task model, calls upload, then counts down the task's latch once upload
 * returns. upload writes a head string, then the file bytes starting at the part offset, then an
 * end string, and only then reads the response. The public cancelled flag is checked before each
 * buffer read, so another thread can stop the copy early.
 */
package com.alneno.base.oss.minio.thread;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.base.BuildConfig;
import com.alneno.base.oss.minio.model.Config;
import com.alneno.base.oss.minio.model.SubTaskModel;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class SubUploadTask implements Runnable {
    public SubTaskModel task;  //任务
    public SubUploadTakCallback callback;
    /**
     * Read only in the copy loops. Once set, the current read finishes, the end string is still
     * written, stop is signalled, and no response is read or reported.
     */
    public boolean cancelled;

    public SubUploadTask(SubTaskModel task, SubUploadTakCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    /**
     * An empty path or a missing file is reported through onError, and the method returns before
     * any connection is opened.
     */
    public final void upload(String actionUrl, String uploadFilePath, Map<String, String> headers) {
        String DELIMITER = StringDecoder._se_v1("").intern();
        String PREFIX = StringDecoder._se_v1("").intern();
        // A new random boundary on each call keeps one request's markers apart from another's. The
        // same value must appear in head, in end and in the request property built from
        // HEAD_VALUE, or the parts cannot be matched.
        String BOUNDARY = UUID.randomUUID().toString(); //边界标识   随机生成
        String CHARSET = StringDecoder._se_v1("").intern();
        String HEAD_VALUE = StringDecoder._se_v1("").intern();

        String TAG = StringDecoder._se_v1("").intern();
        String errorSeparator = StringDecoder._se_v1("").intern();

        if (TextUtils.isEmpty(uploadFilePath)) {
            onError(StringDecoder._se_v1("").intern());
            return;
        }
        File file = new File(uploadFilePath);
        if (!file.exists()) {
            onError(StringDecoder._se_v1("").intern());
            return;
        }
        String head = PREFIX + BOUNDARY + DELIMITER + StringDecoder._se_v1("").intern() +
                StringDecoder._se_v1("").intern() + StringDecoder._se_v1("").intern() + task.getContentType() +
                StringDecoder._se_v1("").intern() + DELIMITER + StringDecoder._se_v1("").intern() + HEAD_VALUE +
                DELIMITER + StringDecoder._se_v1("").intern() + DELIMITER + DELIMITER;

        // The UTF-8 byte count, not the character count, goes into the fixed length, so non-ASCII
        // content types are counted correctly.
        byte[] headBuffer = head.getBytes(StandardCharsets.UTF_8);
        String end = DELIMITER + PREFIX + BOUNDARY + PREFIX + DELIMITER;
        byte[] endBuffer = end.getBytes(StandardCharsets.UTF_8);
        URL url = null;
        RandomAccessFile accessFile = null;
        DataOutputStream outStream = null;
        PrintWriter writer = null;
        try {
            url = new URL(actionUrl);
            SentryLogcatAdapter.d(TAG, String.format(StringDecoder._se_v1("").intern(), actionUrl));
            HttpURLConnection conn = null;
            if (BuildConfig.useProxy) {
                conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            conn.setReadTimeout(Config.timeoutSeconds * 1000);//读取超时
            conn.setDoInput(true);//允许输入
            conn.setDoOutput(true);//允许输出
            // partSize acts as an end position, so the body carries partSize - partOffset file
            // bytes. With a 200-byte head, a 50-byte end, offset 5242880 and partSize 10485760,
            // the length is 200 + 50 + 5242880 = 5243130. Writing more or fewer bytes than this
            // makes the connection fail with an IOException.
            conn.setFixedLengthStreamingMode(headBuffer.length + endBuffer.length +
                    task.getPartSize() - task.getPartOffset());
            conn.setUseCaches(false);//不允许使用缓存
            conn.setAllowUserInteraction(false);
            conn.setRequestMethod(StringDecoder._se_v1("").intern());
            conn.setRequestProperty(StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern());
            conn.setRequestProperty(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            conn.setRequestProperty(StringDecoder._se_v1("").intern(),
                    HEAD_VALUE + StringDecoder._se_v1("").intern() + BOUNDARY);
            // The same total as the streaming length, with the terms in a different order.
            conn.setRequestProperty(StringDecoder._se_v1("").intern(), String.valueOf(headBuffer.length + task.getPartSize() + endBuffer.length - task.getPartOffset()));
            // Caller headers are set last, so a key that matches an earlier property replaces its
            // value.
            if (headers != null) {
                Iterator<String> iterator = headers.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    conn.setRequestProperty(key, headers.get(key));
                }
            }
            outStream = new DataOutputStream(conn.getOutputStream());
            // The writer and the raw stream share outStream. The head and end pass through the
            // writer, and the file bytes go straight to outStream, so each side must be flushed
            // before the other writes.
            writer = new PrintWriter(new OutputStreamWriter(outStream, CHARSET), true);
            accessFile = new RandomAccessFile(file, StringDecoder._se_v1("").intern());
            writer.write(head);
            writer.flush();
            // Skips the bytes that belong to earlier parts.
            accessFile.seek(task.getPartOffset());
            byte[] bbuf = new byte[1024];
            long length = 0;
            int offset = 0;
            // With no upload id the whole remainder of the file is sent, read to end of file with
            // no length cap. The file must then end exactly at partSize for the fixed length to
            // hold.
            if (TextUtils.isEmpty(task.getUploadId())) {
                while (!cancelled && (offset = accessFile.read(bbuf)) != -1) {
                    outStream.write(bbuf, 0, offset);
                    reportProgress(offset);
                }
                SentryLogcatAdapter.d(TAG, String.format(StringDecoder._se_v1("").intern(),
                        task.getPartOffset(), task.getPartSize()));
            } else {
                while (!cancelled && (offset = accessFile.read(bbuf)) != -1) {
                    length += offset;
                    outStream.write(bbuf, 0, offset);
                    reportProgress(offset);
                    // Stops once the byte count reaches the slice size. For example, a slice of
                    // 2048 ends after two full 1024-byte reads.
                    if (length >= (task.getPartSize() - task.getPartOffset())) {
                        //读到分段规定长度 退出
                        break;
                    }
                }
                SentryLogcatAdapter.d(TAG, String.format(StringDecoder._se_v1("").intern(),
                        task.getPartIndex(), task.getPartOffset(), task.getPartSize(), length));
            }

            // Pushes the raw file bytes out before the writer adds end behind them.
            outStream.flush();
            accessFile.close();
            writer.write(end);
            writer.flush();
            writer.close();
            // On cancel only stop is signalled. Neither onError nor onSuccess fires.
            if (cancelled) {
                notifyStop();
                outStream.close();
                conn.disconnect();
                return;
            }

            // Blocks until the server answers the fully written request.
            int res = conn.getResponseCode(); //执行请求 获取状态
            String TAG_RESPONSE = StringDecoder._se_v1("").intern();
            // Only 200 counts as success. The response lines are joined without separators and
            // handed to reportSuccess.
            if (res == 200) {
                StringBuilder stringBuilder = new StringBuilder();
                String line = null;
                BufferedReader reader = null;
                reader = new BufferedReader(new InputStreamReader(openResponseStream(conn)));
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                reader.close();
                SentryLogcatAdapter.d(TAG_RESPONSE, StringDecoder._se_v1("").intern() + stringBuilder.toString());
                reportSuccess(stringBuilder.toString());

            } else {
                String msg = StringDecoder._se_v1("").intern() + conn.getResponseMessage() + StringDecoder._se_v1("").intern() +
                        res;
                SentryLogcatAdapter.d(TAG_RESPONSE, StringDecoder._se_v1("").intern() + msg);
                // The callback gets the object key, errorSeparator and the response message. The
                // status code is only logged.
                onError(task.getObjectKey() + errorSeparator + conn.getResponseMessage());
            }

            outStream.close();
            conn.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O failure, from opening the connection to reading the response, is reported in
            // the same key-plus-separator format, using the exception text.
            onError(task.getObjectKey() + errorSeparator + e.toString());
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Picks a decoder from a response header. An empty value means the raw stream. A value
     * containing the first marker is wrapped in GZIPInputStream, one containing the second in
     * InflaterInputStream, and any other value falls back to the raw stream.
     */
    public final InputStream openResponseStream(HttpURLConnection conn) throws IOException {
        String encoding = conn.getHeaderField(StringDecoder._se_v1("").intern());
        if (TextUtils.isEmpty(encoding)) {
            return conn.getInputStream();
        }
        if (encoding.contains(StringDecoder._se_v1("").intern())) {
            return new GZIPInputStream(conn.getInputStream());
        }
        if (encoding.contains(StringDecoder._se_v1("").intern())) {
            return new InflaterInputStream(conn.getInputStream());
        }
        return conn.getInputStream();
    }

    @Override
    public void run() {
        // Naming the thread after the object key tells apart the log lines of parallel parts.
        Thread.currentThread().setName(task.getObjectKey());
        String TAG = StringDecoder._se_v1("").intern();

        String tip = StringDecoder._se_v1("").intern() + task.getObjectKey();
        SentryLogcatAdapter.d(TAG, tip);
        String url = buildUrl();
        Map<String, String> headers = buildHeaders();
        // The task key is used as the local file path here.
        upload(url, task.getTaskKey(), headers);
        // Runs after both success and reported failure, so a thread waiting on the latch is
        // released either way.
        task.getLatch().countDown();
        SentryLogcatAdapter.d(TAG, StringDecoder._se_v1("").intern() + task.getObjectKey());
    }

    /**
     * These four helpers do nothing when no callback was given.
     */
    public final void reportProgress(long bytes) {
        if (callback != null) {
            callback.onProgress(bytes);
        }
    }

    public final void onError(String errString) {
        if (callback != null) {
            callback.onError(errString);
        }
    }

    public final void reportSuccess(String result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public final void notifyStop() {
        if (callback != null) {
            callback.stop();
        }
    }

    /**
     * Only the task's URL and content type are added, each only when non-empty. The result may be
     * an empty map, whose entries override same-named properties in upload.
     */
    public final Map<String, String> buildHeaders() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(task.getUrl())) {
            String url = task.getUrl();
            map.put(StringDecoder._se_v1("").intern(), url);
        }
        if (!TextUtils.isEmpty(task.getContentType())) {
            String contentType = task.getContentType();
            map.put(StringDecoder._se_v1("").intern(), contentType);
        }
        return map;
    }

    /**
     * With no upload id the URL addresses the whole object. Otherwise it also carries the content
     * type, the one-based part number and the upload id: for example, partIndex 0 is sent as 1.
     */
    public final String buildUrl() {
        String pathPart = StringDecoder._se_v1("").intern();
        if (TextUtils.isEmpty(task.getUploadId())) {
            return Config.endpoint + StringDecoder._se_v1("").intern() + pathPart + task.getLocalPath();
        } else {
            return Config.endpoint + StringDecoder._se_v1("").intern() + pathPart + task.getLocalPath() +
                    StringDecoder._se_v1("").intern() + task.getContentType() +
                    StringDecoder._se_v1("").intern() + (task.getPartIndex() + 1) +
                    StringDecoder._se_v1("").intern() + task.getUploadId();
        }
    }

    public interface SubUploadTakCallback {
        /**
         * Receives the byte count of a single read, not a running total, so the receiver must sum
         * the values itself.
         */
        void onProgress(long progress);

        void onError(String errString);

        void onSuccess(String result);

        void stop();
    }
}
