package app.client.module.im.chat.task;

import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.http.model.ResponseClass;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.jetim.callback.interfaces.GroupGetChatCallListener;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupGetChatBizCallApi;

/**
 * 读取群内正在进行的通话（如有）；在 UI 线程回调。
 */
public class GroupGetChatCallTask implements Runnable {
    public final String groupId;
    public final boolean hasCall;
    public final GroupGetChatCallListener listener;

    public GroupGetChatCallTask(String groupId, boolean hasCall, GroupGetChatCallListener listener) {
        this.groupId = groupId;
        this.hasCall = hasCall;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!hasCall) {
            ThreadUtils.runOnUiThread(() -> listener.onSuccess(null));
            return;
        }
        try {
            HttpData<GroupGetChatBizCallApi.Response> result = (HttpData<GroupGetChatBizCallApi.Response>) HttpEngine.postResultAppLifecycle(
                    new GroupGetChatBizCallApi().setGroupId(groupId),
                    new ResponseClass<HttpData<GroupGetChatBizCallApi.Response>>() {
                    });
            if (result == null || !result.isSuccess()) {
                int code = result == null ? -1 : result.getCode();
                String message = result == null ? "" : result.getMessage();
                ThreadUtils.runOnUiThread(() -> listener.onFail(code, message));
                return;
            }
            GroupGetChatBizCallApi.Response data = (GroupGetChatBizCallApi.Response) result.getData();
            ThreadUtils.runOnUiThread(() -> listener.onSuccess(data));
        } catch (Exception e) {
            ThreadUtils.runOnUiThread(() -> listener.onFail(-1, e.getMessage()));
        }
    }
}
