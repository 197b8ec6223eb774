package com.alneno.jimsdk.jetim.callback.interfaces;

import com.alneno.jimsdk.jetim.model.MessageModel;

public interface NotificationCallback {
    void onClear();

    void onNotify(MessageModel messageModel);
}
