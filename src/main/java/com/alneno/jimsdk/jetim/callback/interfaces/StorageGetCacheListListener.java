package com.alneno.jimsdk.jetim.callback.interfaces;

import com.owen.im.internal.cache.FileEntity;

import java.util.ArrayList;

public interface StorageGetCacheListListener {
    void onGetCacheList(ArrayList<FileEntity> list);
}
