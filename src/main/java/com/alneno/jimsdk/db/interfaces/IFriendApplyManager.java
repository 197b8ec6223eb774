package com.alneno.jimsdk.db.interfaces;

import com.alneno.jimsdk.db.entity.FriendApplyEntity;

import java.util.List;

public interface IFriendApplyManager {
    void insert(FriendApplyEntity entity);

    void insertAll(List<FriendApplyEntity> entities);

    /** 未读申请数。 */
    int count();

    List<FriendApplyEntity> queryAll();
}
