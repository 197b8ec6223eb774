/*
 * Prepares an upload request before passing it down the interceptor chain. It treats the request's
 * bucket value as a local file path and takes one of three routes: XOR-encode the file into the
 * external cache, copy it there under a suffixed name, or use it as is. The resulting local path
 * goes into a request header. A generated object name goes into a second header, and the same
 * mutated request is then handed to chain.proceed.
 */
package com.alneno.base.oss.interceptor;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.FileUtils;
import com.owen.im.internal.cache.MessageCacheUtil;
import com.owen.im.internal.cache.file.FileUtil;
import com.alneno.base.oss.core.UploadInterceptor;
import com.alneno.base.oss.core.UploadModel;
import com.alneno.base.utils.FilePathUtil;
import com.alneno.jimsdk.jetim.JIMSdk;
import com.alneno.jimsdk.utils.StringUtils;
import com.alneno.jimsdk.utils.XORCipherUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileEncryptInterceptor implements UploadInterceptor {
    @Override
    public void intercept(UploadChain chain) throws IOException {
        UploadModel request = chain.getRequest();
        //原始文件
        File file = new File(request.getBucket());
        // Built from the endpoint before the cache branch can add a suffix to it, so this name
        // keeps the original endpoint. The timestamp prefix makes two uploads of the same file
        // hash differently.
        String fileName = request.getEndpoint() + StringUtils.hashWithSuffix(System.currentTimeMillis() + file.getName());

        Object fileType = request.getHeaders().get(StringDecoder._se_v1("").intern());

        boolean hasCache = MessageCacheUtil.hasCacheSuffix(request.getBucket());

        // Encoding needs a file-type header, so a missing header skips it, and a non-Integer value
        // fails the cast. Encoding is checked before the cache-suffix branch.
        boolean needEncrypt = fileType != null ? FilePathUtil.isFileTypeAllowed(((Integer) fileType).intValue(), file) : false;

        String lineStyle = StringDecoder._se_v1("").intern();
        String cacheFilePathKey = StringDecoder._se_v1("").intern();
        if (needEncrypt) {
            // 读取文件并加密为字节数组
            byte[] fileBytes = XORCipherUtil.encodeFile(file);
            // 定义加密后的输出文件
            String cacheDir = JIMSdk.getInstance().getConfigManager().getContext().getExternalCacheDir().getAbsolutePath();
            String suffix = FileUtil.getFileExtension(file.getName());
            if (TextUtils.isEmpty(suffix)) {
                suffix = StringDecoder._se_v1("").intern();
            }
            // The name comes from the current time in milliseconds, so two encodings in the same
            // millisecond map to the same path.
            File encryptedFile = new File(cacheDir + lineStyle + System.currentTimeMillis()
                    + StringDecoder._se_v1("").intern() + suffix);
            if (encryptedFile.exists()) {
                // deleteOnExit only schedules removal for when the VM ends, so the file is still
                // written to below.
                encryptedFile.deleteOnExit();
            }
            RandomAccessFile writerFile = new RandomAccessFile(encryptedFile, StringDecoder._se_v1("").intern());
            // 写入加密后的字节到输出文件
            writerFile.write(fileBytes);
            writerFile.close(); // 关闭文件写入流
            request.getHeaders().put(cacheFilePathKey, encryptedFile.getAbsolutePath());
        } else if (hasCache) {
            String cacheDir = JIMSdk.getInstance().getConfigManager().getContext().getExternalCacheDir().getAbsolutePath();
            String fileNameWithSuffix = MessageCacheUtil.ensureSuffix(file.getName());
            File cacheFile = new File(cacheDir + lineStyle + fileNameWithSuffix);
            if (cacheFile.exists()) {
                cacheFile.deleteOnExit();
            }
            FileUtils.copy(file, cacheFile);
            request.setEndpoint(MessageCacheUtil.ensureSuffix(request.getEndpoint()));
            request.getHeaders().put(cacheFilePathKey, cacheFile.getAbsolutePath());
        } else {
            request.getHeaders().put(cacheFilePathKey, request.getBucket());
        }
        request.getHeaders().put(StringDecoder._se_v1("").intern(), fileName);
        chain.proceed(request);
    }
}
