package com.alneno.base.message;

import com.alneno.jimsdk.jetim.model.MessageModel;

/**
 * 一个附件上传任务：本地文件、业务类型（OssUploadType）、上传 key 及所属消息
 */
public class UploadTask {
    private String filePath;
    private final int businessType;
    private final String key;
    private final MessageModel messageModel;

    public UploadTask(String filePath, int businessType, String key, MessageModel messageModel) {
        this.filePath = filePath;
        this.businessType = businessType;
        this.key = key;
        this.messageModel = messageModel;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getKey() {
        return key;
    }

    public MessageModel getMessageModel() {
        return messageModel;
    }
}
