/*
 * Carries everything one upload needs: provider, endpoint, bucket names, object key, credentials,
 * region, content type, callback URL, upload path, multipart flag and extra headers. A Builder
 * sets the initial values, which the constructor copies field by field. The model's own setters
 * return this, so they can be chained after build. RealBaseUploader.create reads the provider to
 * pick an uploader and keys its exchange by the object key. hasMissingFields checks the credential
 * and bucket fields.
 */
package com.alneno.base.oss.core;

import apkmanager.stringen.v1.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class UploadModel {
    public String endpoint;
    public String bucket;
    public String objectKey;
    public String accessKeyId;
    public String bucketName;
    public String provider;
    public String secretKey;
    public String sessionToken;
    public String region;
    public String contentType;
    public boolean multipart;
    public String callbackUrl;
    public String uploadPath;
    /**
     * This is the same map instance as the builder's headers, so later putHeader calls on that
     * builder also change this model's headers.
     */
    public Map headers;


    public UploadModel(Builder builder) {
        this.provider = builder.provider;
        this.bucket = builder.bucket;
        this.endpoint = builder.endpoint;
        this.objectKey = builder.objectKey;
        this.accessKeyId = builder.accessKeyId;
        this.secretKey = builder.secretKey;
        this.region = builder.region;
        this.sessionToken = builder.sessionToken;
        this.bucketName = builder.bucketName;
        this.contentType = builder.contentType;
        this.callbackUrl = builder.callbackUrl;
        this.multipart = builder.multipart;
        this.uploadPath= builder.uploadPath;
        this.headers = builder.headers;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getBucketName() {
        return bucketName;
    }

    public boolean isMultipart() {
        return multipart;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getBucket() {
        return bucket;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getProvider() {
        return provider;
    }

    public Map getHeaders() {
        return headers;
    }

    public String getContentType() {
        return contentType;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getRegion() {
        return region;
    }

    public UploadModel setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
        return this;
    }

    public UploadModel setSecretKey(String secretKey) {
        this.secretKey = secretKey;
        return this;
    }

    public UploadModel setBucketName(String bucketName) {
        this.bucketName = bucketName;
        return this;
    }

    public UploadModel setMultipart(boolean multipart) {
        this.multipart = multipart;
        return this;
    }

    public UploadModel setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
        return this;
    }

    public UploadModel setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
        return this;
    }

    public UploadModel setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
        return this;
    }

    public UploadModel setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    /**
     * There is no null or empty check here, unlike Builder.setProvider. create later calls equals
     * on this value, so it must be non-null by then.
     */
    public UploadModel setProvider(String provider) {
        this.provider = provider;
        return this;
    }

    public UploadModel setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public UploadModel setRegion(String region) {
        this.region = region;
        return this;
    }

    /**
     * Only bucket, endpoint, provider, object key and headers have setters here. The other fields
     * can only be set through the public fields, or they keep their defaults: null strings and
     * multipart false.
     */
    public static class Builder {
        public String bucket;
        public String callbackUrl;
        public String endpoint;
        public String objectKey;
        public String accessKeyId;
        public String secretKey;
        public String region;
        public String sessionToken;
        public String bucketName;
        public String contentType;
        /**
         * This default applies when setProvider is never called.
         */
        public String provider = StringDecoder._se_v1("").intern();
        public String uploadPath;
        public boolean multipart;
        public Map headers;

        public Builder() {
            // Created per builder, so separate builders start with separate header maps.
            this.headers = new HashMap();
        }

        /**
         * Keys and values go straight into the map; a repeated key replaces the earlier value, as
         * HashMap does.
         */
        public Builder putHeader(String key, Object value) {
            this.headers.put(key, value);
            return this;
        }

        public Builder setBucket(String bucket) {
            this.bucket = bucket;
            return this;
        }

        public Builder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder setProvider(String provider) {
            return this.setProviderChecked(provider);
        }

        public Builder setObjectKey(String objectKey) {
            this.objectKey = objectKey;
            return this;
        }

        /**
         * Each build creates a new model, but models built from the same builder share its header
         * map.
         */
        public UploadModel build() {
            return new UploadModel(this);
        }

        /**
         * Rejects null with NullPointerException and an empty string with IllegalArgumentException
         * before assigning, so a failed call leaves the previous provider in place.
         */
        public final Builder setProviderChecked(String provider) {
            if (provider == null) {
                throw new NullPointerException(StringDecoder._se_v1("").intern());
            } else if (provider.length() == 0) {
                throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
            } else {
                this.provider = provider;
                return this;
            }
        }
    }
}
