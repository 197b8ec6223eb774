/*
 * Lists the lifecycle events of one upload, each tagged with a path string; AliUploader passes the
 * model's object key there.
 */
package com.alneno.base.oss.core.internal;

import com.alneno.base.oss.core.UploadResult;

public interface UploadCallback {

    void onStart(String localPath);

    void onProgress(String localPath, long total, long current);

    void onSuccess(String localPath, UploadResult result);

    void onError(String localPath, Exception e);

}
