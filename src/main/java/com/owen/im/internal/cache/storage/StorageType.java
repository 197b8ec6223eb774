package com.owen.im.internal.cache.storage;

/**
 * 附件存储的类别，每类一个目录
 */
public enum StorageType {
    TYPE_FILE("file/"),
    TYPE_IMAGE("image/"),
    TYPE_VIDEO("video/"),
    TYPE_VOICE("voice/");

    private final String storageDirectoryName;

    StorageType(String storageDirectoryName) {
        this.storageDirectoryName = storageDirectoryName;
    }

    public String getStorageDirectoryName() {
        return storageDirectoryName;
    }
}
