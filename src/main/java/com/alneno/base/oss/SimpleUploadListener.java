/*
 * Empty UploadListener, so subclasses override only the upload events they need and the rest are
 * ignored.
 */
package com.alneno.base.oss;

import com.alneno.base.oss.core.UploadResult;

public class SimpleUploadListener implements UploadListener {
    @Override
    public void onStart(String objectKey) {
    }

    @Override
    public void onProgress(String objectKey, long process, long total) {
    }

    @Override
    public void onSuccess(String objectKey, UploadResult result) {
    }

    @Override
    public void onFailure(String objectKey, Exception e) {
    }
}
