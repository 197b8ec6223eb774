package com.alneno.jimsdk.jetim.callback.interfaces;

public interface OnlineStatusCallback {
    void onStatusChanged(boolean online, String userUid);
}
