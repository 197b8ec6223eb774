package com.alneno.jimsdk.jetim.callback.interfaces;

import com.alneno.jimsdk.jetim.model.MessageModel;

public interface OnMessageUploadListener {
    void onUploadProgress(MessageModel model);
}
