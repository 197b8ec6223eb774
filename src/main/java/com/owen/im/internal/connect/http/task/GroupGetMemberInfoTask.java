package com.owen.im.internal.connect.http.task;

import com.owen.im.callback.interfaces.GroupGetMemberInfoListener;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.GroupMember;

/**
 * 异步取群成员资料，成功时在主线程回调
 */
public class GroupGetMemberInfoTask implements Runnable {

    public IMCore imCore;
    public String groupId;
    public String userId;
    public GroupGetMemberInfoListener listener;

    public GroupGetMemberInfoTask(IMCore imCore, String groupId, String userId, GroupGetMemberInfoListener listener) {
        this.imCore = imCore;
        this.groupId = groupId;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public void run() {
        GroupMember member = new GroupGetMemberInfoTaskSync(imCore, groupId, userId).call();
        if (member != null && listener != null) {
            imCore.getMainHandler().post(() -> listener.onSuccess(member));
        }
    }
}
