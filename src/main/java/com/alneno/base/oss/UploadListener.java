/*
 * Per-upload callbacks keyed by object key: start, progress as a count out of a total, then
 * success or failure.
 */
package com.alneno.base.oss;

import com.alneno.base.oss.core.UploadResult;

public interface UploadListener {

    void onSuccess(String objectKey, UploadResult uploadResult);

    void onFailure(String objectKey, Exception e);

    void onProgress(String objectKey, long process, long total);

    void onStart(String objectKey);
}
