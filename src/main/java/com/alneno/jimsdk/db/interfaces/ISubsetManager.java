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
}
