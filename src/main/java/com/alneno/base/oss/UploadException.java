/*
 * Unchecked upload failure that carries a media error category alongside its message, for
 * listeners to read.
 */
package com.alneno.base.oss;

public class UploadException extends IllegalStateException {
    private final String mediaErrorType;

    public UploadException(String message, String mediaErrorType) {
        super(message);
        this.mediaErrorType = mediaErrorType;
    }

    public String getMediaErrorType() {
        return mediaErrorType;
    }
}
