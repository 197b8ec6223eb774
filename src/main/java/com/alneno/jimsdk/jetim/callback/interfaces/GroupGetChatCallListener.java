package com.alneno.jimsdk.jetim.callback.interfaces;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupGetChatBizCallApi;

public interface GroupGetChatCallListener {
    void onSuccess(GroupGetChatBizCallApi.Response response);

    void onFail(int code, String message);
}
