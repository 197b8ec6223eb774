/*
 * Fetches one group member's details over HTTP as a Callable, so a caller can run it on an
 * executor and wait for the result through a Future. call logs the running thread's name, stops
 * early if either id is missing, fills a GroupGetMemberInfoApi request with both ids and posts it
 * through HttpEngine synchronously. Empty ids, a failed or empty reply and any thrown exception
 * all give null, so callers must check for null.
 */
package com.alneno.jimsdk.jetim.task.buss;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.model.ResponseClass;
import com.drasano.Logger;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.alneno.jimsdk.api.GroupGetMemberInfoApi;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.core.HttpData;

import java.util.concurrent.Callable;

public class GroupGetMemberInfoTaskSync  implements Callable<GroupMember> {
    public String groupId;
    public String memberId;

    public GroupGetMemberInfoTaskSync(String groupId, String memberId) {
        this.groupId = groupId;
        this.memberId = memberId;
    }

    @Override
    public GroupMember call() {
        Logger.logDebug(StringDecoder._se_v1("").intern()+Thread.currentThread().getName());
        if(groupId==null || TextUtils.isEmpty(groupId)){
            Logger.logWarn(StringDecoder._se_v1("").intern());
            return null;
        }
        if(memberId==null || TextUtils.isEmpty(memberId)){
            Logger.logWarn(StringDecoder._se_v1("").intern());
            return null;
        }

        try {
            GroupGetMemberInfoApi getMemberInfoApi=new GroupGetMemberInfoApi();
            getMemberInfoApi.setUserUid(memberId);
            getMemberInfoApi.setGroupId(groupId);

            // The anonymous ResponseClass subclass keeps the full generic type
            // HttpData<GroupMember> available at runtime so the reply can be parsed into it; this
            // call returns only once the reply is in.
            HttpData<GroupMember> response = HttpEngine.postResultAppLifecycle(getMemberInfoApi, new ResponseClass<HttpData<GroupMember>>() {
                    });

            // A reply counts only when it is non-null, reports success and carries data; a
            // successful reply with no data is treated the same as a failure.
            if(response!=null && response.isSuccess() && response.getData()!=null){
                Logger.logDebug(StringDecoder._se_v1("").intern());
                GroupMember model=response.getData();
                return model;
            }else {
                return null;
            }

        } catch (Exception e) {
            // Network or parsing errors are printed and swallowed, so the caller gets the same
            // null as for an empty result.
            e.printStackTrace();
            return null;
        }
    }
}
