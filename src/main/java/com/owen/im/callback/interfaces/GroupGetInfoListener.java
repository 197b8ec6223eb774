package com.owen.im.callback.interfaces;

import com.owen.im.internal.connect.db.model.GroupEntity;

/**
 * 群信息获取结果：先给本地，再给服务端
 */
public interface GroupGetInfoListener {
    void onLocalGroupInfo(GroupEntity group);

    void onGroupInfo(GroupEntity group);

    void onGroupStatus(GroupEntity group, int status);

    void onFail(int code, String message);
}
