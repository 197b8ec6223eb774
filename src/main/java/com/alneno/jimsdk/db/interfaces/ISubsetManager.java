package com.alneno.jimsdk.db.interfaces;

import com.alneno.jimsdk.db.entity.SubsetEntity;

import java.util.List;

public interface ISubsetManager {
    SubsetEntity getSubset(String ugUuid);

    boolean exists(String ugUuid);

    /** 分组中是否没有联系人。 */
    boolean isEmpty(String ugUuid);

    void saveSubset(SubsetEntity subset);

    void saveSubsets(List<SubsetEntity> subsets);

    void deleteSubset(String ugUuid);

    void clearSubsets();

    /** 按顺序排列的全部分组。 */
    List<SubsetEntity> queryAll();

    /** 好友所在分组：其自身分组，否则为默认分组。 */
    SubsetEntity getFriendSubset(String friendUserUID);
}
