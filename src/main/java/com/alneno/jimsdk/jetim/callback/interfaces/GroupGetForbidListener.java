package com.alneno.jimsdk.jetim.callback.interfaces;

public interface GroupGetForbidListener {
    void onSuccess(boolean forbidAll, boolean forbid, long lastUpdateTimeMilli, long forbidEndTimeMilli);

    void onFail(int code, String message);
}
