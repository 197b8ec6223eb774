package com.owen.im.internal.connect.http.task;

import com.google.gson.reflect.TypeToken;
import com.owen.im.callback.interfaces.GroupGetMemberListener;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.internal.connect.http.api.SyncGroupMembersApi;
import com.owen.im.internal.connect.http.exception.FailHttpCodeException;
import com.owen.im.internal.connect.http.request.HttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页同步群成员列表并存本地；fetchAll 为 false 时只取第一页
 */
public class GroupGetMemberListTask implements Runnable {

    private static final int PAGE_SIZE = 500;

    public IMCore imCore;
    public String groupId;
    public boolean fetchAll;
    public GroupGetMemberListener listener;

    public GroupGetMemberListTask(IMCore imCore, String groupId, boolean fetchAll, GroupGetMemberListener listener) {
        this.imCore = imCore;
        this.groupId = groupId;
        this.fetchAll = fetchAll;
        this.listener = listener;
    }

    @Override
    public void run() {
        List<GroupMember> members = new ArrayList<>();
        try {
            int page = 1;
            while (true) {
                SyncGroupMembersApi.Response response = HttpClient.post2(new SyncGroupMembersApi()
                                .setUserUid(imCore.getUserId()).setGroupId(groupId).setPageNumber(page).setPageSize(PAGE_SIZE).setLastSyncTime(0L),
                        new TypeToken<SyncGroupMembersApi.Response>() {
                        });
                if (response == null || response.getRecords() == null) {
                    break;
                }
                for (GroupMember member : response.getRecords()) {
                    imCore.getDbManager().getGroupMemberSql().addMember(groupId, member);
                }
                members.addAll(response.getRecords());
                if (!fetchAll || page >= response.getPages()) {
                    break;
                }
                page++;
            }
        } catch (Exception e) {
            if (listener != null) {
                int code = e instanceof FailHttpCodeException ? ((FailHttpCodeException) e).getCode() : -1;
                imCore.getMainHandler().post(() -> listener.onFail(code, e.getMessage()));
            }
            return;
        }
        if (listener != null) {
            imCore.getMainHandler().post(() -> listener.onSuccess(members));
        }
    }
}
