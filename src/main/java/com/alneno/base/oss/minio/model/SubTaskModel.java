/*
 * Mutable holder for one part of a chunked upload: its part index, byte offset and size, upload
 * id, object key, local path, a CountDownLatch and an error message. Several setters alias others
 * and write into the same fields under different names. Whichever setter runs last on a field
 * decides its value.
 */
package com.alneno.base.oss.minio.model;

import java.util.concurrent.CountDownLatch;

public class SubTaskModel {
    public String bucketName;
    public String objectKey;
    public String taskKey;
    public String uploadId;
    public int partIndex;
    public long partOffset;
    public long partSize;

    public String localPath;
    public String contentType;
    public String url;
    /**
     * Set only through setLatch; this class never counts it down itself.
     */
    public CountDownLatch latch;
    public String errorMessage;

    /**
     * Only the task key is set here. Every other field stays null or zero until a setter fills it.
     */
    public SubTaskModel(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getLocalPath() {
        return localPath;
    }

    public CountDownLatch getLatch() {
        return latch;
    }

    public long getPartSize() {
        return partSize;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getContentType() {
        return contentType;
    }

    public String getUrl() {
        return url;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public int getPartIndex() {
        return partIndex;
    }

    public long getPartOffset() {
        return partOffset;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLatch(CountDownLatch latch) {
        this.latch = latch;
    }

    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPartIndex(int partIndex) {
        this.partIndex = partIndex;
    }

    public void setPartOffset(long partOffset) {
        this.partOffset = partOffset;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    /**
     * Public with no getters, so callers read them directly.
     */
    public String fileName;
    public String taskId;

    /** 本分片在文件中的起始字节。 */
    public void setStartPos(long startPos) {
        // Shares partOffset with setPartOffset, so the two overwrite each other.
        this.partOffset = startPos;
    }

    // 分片结束位置（不含）：SubUploadTask 以 partSize 为结束位置，长度为 partSize - partOffset
    public void setEndPos(long endPos) {
        // After this call getPartSize returns an end position. For example, a part from 100 to 300
        // holds 300, and its length is 300 - 100 = 200.
        this.partSize = endPos;
    }

    // 上传路径：SubUploadTask.buildUrl 在 endpoint 后拼 localPath（同 requestUploadId 的 urlPath）
    public void setUploadPath(String uploadPath) {
        this.localPath = uploadPath;
    }

    // 对象名：分片 URL 的对象段、请求头与表单文件名都取 contentType（同 requestUploadId 的 ossKey）
    public void setOssKey(String ossKey) {
        // Shares contentType, so getContentType returns the key given here unless setContentType
        // runs later.
        this.contentType = ossKey;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    // 加密 key：SubUploadTask.buildHeaders 以 url 作请求头发送（同 requestUploadId 的 key 头）
    public void setEncryptedKey(String encryptedKey) {
        // Overwrites url, so getUrl afterwards returns the encrypted key.
        this.url = encryptedKey;
    }
}
