package com.alneno.jimsdk.db.interfaces;

import com.alneno.jimsdk.db.entity.SubsetEntity;

import java.util.List;

public interface ISubsetManager {
    SubsetEntity getSubset(String ugUuid);

    boolean exists(String ugUuid);

    /** Whether no contact is in the subset. */
    boolean isEmpty(String ugUuid);

    void saveSubset(SubsetEntity subset);

    void saveSubsets(List<SubsetEntity> subsets);

    void deleteSubset(String ugUuid);

    void clearSubsets();

    /** All subsets in their order. */
    List<SubsetEntity> queryAll();

    /** The subset that holds the friend: its own, else the default one. */
    SubsetEntity getFriendSubset(String friendUserUID);
}
