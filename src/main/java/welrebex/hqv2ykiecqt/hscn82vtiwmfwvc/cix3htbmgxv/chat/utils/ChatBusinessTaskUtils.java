/*
 * Gives one shared entry point for group chat requests: each method wraps its arguments in a task
 * object for one group operation and hands that task to the shared thread manager. The operations
 * are fetching mute state, fetching call state, and creating, deleting or modifying a group
 * notice. The call returns at once, and the outcome arrives later through the listener passed in.
 * No state is kept between calls, so the listener is the only way a caller learns the result.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils;

import com.owen.im.callback.interfaces.GroupOperateListener;
import com.alneno.jimsdk.jetim.callback.interfaces.GroupGetChatCallListener;
import com.alneno.jimsdk.jetim.callback.interfaces.GroupGetForbidListener;
import com.alneno.jimsdk.jetim.callback.interfaces.GroupNoticeCreateListener;
import com.alneno.jimsdk.manager.ThreadManager;

import app.client.module.im.chat.task.GroupGetChatCallTask;
import app.client.module.im.chat.task.GroupGetForbidTask;
import app.client.module.im.chat.task.GroupNoticeCreateTask;
import app.client.module.im.chat.task.GroupNoticeDeleteTask;
import app.client.module.im.chat.task.GroupNoticeModifyTask;

/**
 * 群操作任务工具类
 */
public class ChatBusinessTaskUtils {

    public static ChatBusinessTaskUtils instance;

    /**
     * Creates the instance when the field is still null; otherwise returns the one already stored.
     */
    public static ChatBusinessTaskUtils getInstance() {
        if (instance == null) {
            synchronized (ChatBusinessTaskUtils.class) {
                instance = new ChatBusinessTaskUtils();
            }
        }
        return instance;
    }

    /**
     * 请求群禁言
     */
    public void requestGroupForbid(String groupId, GroupGetForbidListener listener){
        ThreadManager.getInstance().execute(new GroupGetForbidTask(groupId, listener));
    }

    /**
     * 请求群通话状态
     */
    public void requestGroupChatCall(String groupId, boolean hasCall, GroupGetChatCallListener listener){
        // hasCall is passed straight through to the task, which decides its effect.
        ThreadManager.getInstance().execute(new GroupGetChatCallTask(groupId, hasCall, listener));
    }

    /**
     * 创建群公告
     */
    public void createGroupNotice(String groupId, String noticeTitle, String noticeContent, boolean isSend, boolean noticeHomePage, GroupNoticeCreateListener listener){
        ThreadManager.getInstance().execute(new GroupNoticeCreateTask(groupId, noticeTitle, noticeContent, isSend, noticeHomePage, listener));
    }

    /**
     * 删除群公告
     */
    public void deleteGroupNotice(String groupId, String noticeId, GroupOperateListener listener){
        ThreadManager.getInstance().execute(new GroupNoticeDeleteTask(groupId, noticeId, listener));
    }

    /**
     * 更新群公告
     */
    public void modifyGroupNotice(String groupId, String noticeId, String noticeTitle, String noticeContent, boolean isSend, boolean noticeHomePage, GroupOperateListener listener){
        // Takes the same arguments as createGroupNotice plus noticeId to pick the notice. The
        // result comes back through the general group operation listener rather than the
        // notice-create listener.
        ThreadManager.getInstance().execute(new GroupNoticeModifyTask(groupId, noticeId, noticeTitle, noticeContent, isSend, noticeHomePage, listener));
    }
}
