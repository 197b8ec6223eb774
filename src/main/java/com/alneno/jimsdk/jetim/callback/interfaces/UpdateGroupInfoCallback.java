package com.alneno.jimsdk.jetim.callback.interfaces;

import com.owen.im.internal.connect.db.model.GroupEntity;

public interface UpdateGroupInfoCallback {
    void onGroupInfoUpdated(GroupEntity groupEntity);
}
