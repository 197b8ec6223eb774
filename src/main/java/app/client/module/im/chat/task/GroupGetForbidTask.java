package app.client.module.im.chat.task;

import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.http.model.ResponseClass;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.jetim.callback.interfaces.GroupGetForbidListener;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupGetForbidApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.UserInfoUtil;

/**
 * 读取全群及当前成员是否被禁言；在 UI 线程回调。
 */
public class GroupGetForbidTask implements Runnable {
    public final String groupId;
    public final GroupGetForbidListener listener;

    public GroupGetForbidTask(String groupId, GroupGetForbidListener listener) {
        this.groupId = groupId;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            HttpData<GroupGetForbidApi.Response> result = (HttpData<GroupGetForbidApi.Response>) HttpEngine.postResultAppLifecycle(
                    new GroupGetForbidApi().setGroupId(groupId).setUserUid(UserInfoUtil.getUserUid()),
                    new ResponseClass<HttpData<GroupGetForbidApi.Response>>() {
                    });
            if (result == null || !result.isSuccess() || result.getData() == null) {
                int code = result == null ? -1 : result.getCode();
                String message = result == null ? "" : result.getMessage();
                ThreadUtils.runOnUiThread(() -> listener.onFail(code, message));
                return;
            }
            GroupGetForbidApi.Response data = (GroupGetForbidApi.Response) result.getData();
            ThreadUtils.runOnUiThread(() -> listener.onSuccess(data.getIsGroupChat() == 1, data.getIsGroupForbid() == 1,
                    data.getStartTimeMilli(), data.getEndTimeMilli()));
        } catch (Exception e) {
            ThreadUtils.runOnUiThread(() -> listener.onFail(-1, e.getMessage()));
        }
    }
}
