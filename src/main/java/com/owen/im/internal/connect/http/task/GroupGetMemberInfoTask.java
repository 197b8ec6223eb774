package com.owen.im.internal.connect.http.task;

import com.owen.im.callback.interfaces.GroupGetMemberInfoListener;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.GroupMember;

/**
 * 异步取群成员资料并回调结果
 */
public class GroupGetMemberInfoTask implements Runnable {

    public IMCore imCore;
    public String groupId;
    public String userId;
    public GroupGetMemberInfoListener listener;
    /** true: 回调投递到主线程；false: 在工作线程直接回调 */
    public boolean postToMain;

    public GroupGetMemberInfoTask(IMCore imCore, String groupId, String userId, GroupGetMemberInfoListener listener) {
        this(imCore, groupId, userId, listener, true);
    }

    public GroupGetMemberInfoTask(IMCore imCore, String groupId, String userId, GroupGetMemberInfoListener listener, boolean postToMain) {
        this.imCore = imCore;
        this.groupId = groupId;
        this.userId = userId;
        this.listener = listener;
        this.postToMain = postToMain;
    }

    @Override
    public void run() {
        GroupMember member = new GroupGetMemberInfoTaskSync(imCore, groupId, userId).call();
        if (listener == null) {
            return;
        }
        Runnable result = member != null ? () -> listener.onSuccess(member) : () -> listener.onFail(-1, "member info unavailable");
        if (postToMain) {
            imCore.getMainHandler().post(result);
        } else {
            result.run();
        }
    }
}
