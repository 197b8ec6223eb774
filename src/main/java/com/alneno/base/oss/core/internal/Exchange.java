/*
 * Pairs an uploader with the upload model it serves, so the pair can be stored under an object key
 * and started later.
 */
package com.alneno.base.oss.core.internal;

import com.alneno.base.oss.core.RealBaseUploader;
import com.alneno.base.oss.core.UploadModel;

public class Exchange {
    public RealBaseUploader uploader;
    public UploadModel model;

    public Exchange(RealBaseUploader uploader, UploadModel model) {
        this.uploader = uploader;
        this.model = model;

    }

    public RealBaseUploader getUploader() {
        return uploader;
    }
}
