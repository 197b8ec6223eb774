package app.client.module.im.chat.task;

import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.http.model.ResponseClass;
import com.owen.im.callback.interfaces.GroupOperateListener;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.core.HttpData;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupNoticeModifyApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.UserInfoUtil;

/**
 * 保存编辑后的群公告（译文以 JSON 附带）；在 UI 线程回调。
 */
public class GroupNoticeModifyTask implements Runnable {
    public final String groupId;
    public final String noticeId;
    public final String content;
    public final String translateContent;
    public final boolean top;
    public final boolean sendMsg;
    public final GroupOperateListener listener;

    public GroupNoticeModifyTask(String groupId, String noticeId, String content, String translateContent, boolean top,
                                 boolean sendMsg, GroupOperateListener listener) {
        this.groupId = groupId;
        this.noticeId = noticeId;
        this.content = content;
        this.translateContent = translateContent;
        this.top = top;
        this.sendMsg = sendMsg;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            GroupNoticeModifyApi api = new GroupNoticeModifyApi().setGroupId(groupId).setNoticeId(noticeId)
                    .setUserUid(UserInfoUtil.getUserUid()).setNoticeContent(content)
                    .setTranslateContent(translateContent).setIsTop(top ? 1 : 0).setIsSendMsg(sendMsg ? 1 : 0);
            HttpData<Object> result = (HttpData<Object>) HttpEngine.postResultAppLifecycle(
                    api, new ResponseClass<HttpData<Object>>() {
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
