package com.alneno.jimsdk.jetim.callback.interfaces;

public interface GroupNoticeCreateListener {
    void onSuccess(String noticeId);

    void onFail(int code, String message);
}
