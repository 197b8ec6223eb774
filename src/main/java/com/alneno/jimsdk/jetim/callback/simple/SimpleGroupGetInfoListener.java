package com.alneno.jimsdk.jetim.callback.simple;

import com.owen.im.callback.interfaces.GroupGetInfoListener;
import com.owen.im.internal.connect.db.model.GroupEntity;

/**
 * 群信息获取回调的空实现，调用方只覆写关心的结果。
 */
public class SimpleGroupGetInfoListener implements GroupGetInfoListener {

    @Override
    public void onLocalGroupInfo(GroupEntity group) {
    }

    @Override
    public void onGroupInfo(GroupEntity group) {
    }

    @Override
    public void onGroupStatus(GroupEntity group, int status) {
    }

    @Override
    public void onFail(int code, String message) {
    }
}
