package app.client.module.im.chat.task;

import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.http.model.ResponseClass;
import com.owen.im.callback.interfaces.GroupOperateListener;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.core.HttpData;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupNoticeDeleteApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.UserInfoUtil;

/**
 * 删除群公告；在 UI 线程回调。
 */
public class GroupNoticeDeleteTask implements Runnable {
    public final String groupId;
    public final String noticeId;
    public final GroupOperateListener listener;

    public GroupNoticeDeleteTask(String groupId, String noticeId, GroupOperateListener listener) {
        this.groupId = groupId;
        this.noticeId = noticeId;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            HttpData<Object> result = (HttpData<Object>) HttpEngine.postResultAppLifecycle(
                    new GroupNoticeDeleteApi().setGroupId(groupId).setNoticeId(noticeId).setUserUid(UserInfoUtil.getUserUid()),
                    new ResponseClass<HttpData<Object>>() {
                    });
            if (result == null || !result.isSuccess()) {
                int code = result == null ? -1 : result.getCode();
                String message = result == null ? "" : result.getMessage();
                ThreadUtils.runOnUiThread(() -> listener.onFail(code, message));
                return;
            }
            ThreadUtils.runOnUiThread(listener::onSuccess);
        } catch (Exception e) {
            ThreadUtils.runOnUiThread(() -> listener.onFail(-1, e.getMessage()));
        }
    }
}
