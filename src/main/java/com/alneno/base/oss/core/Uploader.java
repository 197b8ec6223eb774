/*
 * Single-method contract: enqueue starts an upload asynchronously, reporting through the given
 * callback.
 */
package com.alneno.base.oss.core;

import com.alneno.base.oss.core.internal.UploadCallback;

public interface Uploader {
    void enqueue(UploadCallback callback);
}
