package app.client.module.im.chat.task;

import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.http.model.ResponseClass;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.jetim.callback.interfaces.GroupNoticeCreateListener;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupNoticeCreateApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.UserInfoUtil;

/**
 * 发布群公告（译文以 JSON 附带）；在 UI 线程回调新公告 id。
 */
public class GroupNoticeCreateTask implements Runnable {
    public final String groupId;
    public final String content;
    public final String translateContent;
    public final boolean top;
    public final boolean sendMsg;
    public final GroupNoticeCreateListener listener;

    public GroupNoticeCreateTask(String groupId, String content, String translateContent, boolean top, boolean sendMsg,
                                 GroupNoticeCreateListener listener) {
        this.groupId = groupId;
        this.content = content;
        this.translateContent = translateContent;
        this.top = top;
        this.sendMsg = sendMsg;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            GroupNoticeCreateApi api = new GroupNoticeCreateApi().setGroupId(groupId).setUserUid(UserInfoUtil.getUserUid())
                    .setNoticeContent(content).setTranslateContent(translateContent)
                    .setIsTop(top ? 1 : 0).setIsSendMsg(sendMsg ? 1 : 0);
            HttpData<GroupNoticeCreateApi.Response> result = (HttpData<GroupNoticeCreateApi.Response>) HttpEngine.postResultAppLifecycle(
                    api, new ResponseClass<HttpData<GroupNoticeCreateApi.Response>>() {
                    });
            if (result == null || !result.isSuccess()) {
                int code = result == null ? -1 : result.getCode();
                String message = result == null ? "" : result.getMessage();
                ThreadUtils.runOnUiThread(() -> listener.onFail(code, message));
                return;
            }
            GroupNoticeCreateApi.Response data = (GroupNoticeCreateApi.Response) result.getData();
            String noticeId = data == null ? null : data.getNoticeId();
            ThreadUtils.runOnUiThread(() -> listener.onSuccess(noticeId));
        } catch (Exception e) {
            ThreadUtils.runOnUiThread(() -> listener.onFail(-1, e.getMessage()));
        }
    }
}
