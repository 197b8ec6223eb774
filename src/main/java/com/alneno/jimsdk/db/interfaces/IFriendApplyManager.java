package com.alneno.jimsdk.db.interfaces;

import com.alneno.jimsdk.db.entity.FriendApplyEntity;

import java.util.List;

public interface IFriendApplyManager {
    void insert(FriendApplyEntity entity);

    void insertAll(List<FriendApplyEntity> entities);

    /** The number of unread applications. */
    int count();

    /** All stored applications. */
    List<FriendApplyEntity> queryAll();
}
