/*
 * Looks up a conversation's display name and avatar URL and returns them as a Pair of name then
 * url. Group conversations read the local group list first and fill any field that is still empty
 * from OIM's group info manager. One-to-one conversations read the local contact table, preferring
 * the nickname or remark and falling back to the user name. An empty jid gives null, and a jid
 * with no record anywhere gives a Pair of two empty strings.
 */
package com.alneno.jimsdk.jetim.utils;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.owen.im.OIM;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.db.entity.GroupListEntity;

public class ConvertMIMSDKConversationUtil {

    /**
     * 获取会话的显示名称和头像
     */
    public static Pair getDisplayInfo(boolean isGroup, String jid) {
        if (TextUtils.isEmpty(jid)) {
            return null;
        }
        String displayName = "", url = "";
        if (isGroup) {
            GroupListEntity groupListEntity = DbManager.getInstance().getGroupListManager().getGroup(jid);
            if (groupListEntity != null) {
                url = groupListEntity.getGroupAvatar();
                displayName = groupListEntity.getGroupName();
            }
            // Each field takes the fallback only while it is still empty, so a local value is
            // never overwritten; a group with a local name but no avatar keeps its name and takes
            // only the avatar.
            if (TextUtils.isEmpty(displayName) || TextUtils.isEmpty(url)) {
                GroupEntity group = OIM.getInstance().getGroupInfoManager().getGroupInfo(jid);
                if (group != null) {
                    if (TextUtils.isEmpty(url)) {
                        url = group.getAvatar();
                    }
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = group.getGroupName();
                    }
                }
            }
        } else {
            ContactEntity contactEntity = DbManager.getInstance().getContactManager().getContact(jid);
            if (contactEntity != null) {
                url = contactEntity.getAvatar();
                displayName = contactEntity.getNickNameOrRemark();
            }
            if (TextUtils.isEmpty(displayName) || TextUtils.isEmpty(url)) {
                // This second lookup reads the same contact table with the same jid and differs
                // from the first only in using getUserName for the name.
                ContactEntity user = DbManager.getInstance().getContactManager().getContact(jid);
                if (user != null) {
                    if (TextUtils.isEmpty(url)) {
                        url = user.getAvatar();
                    }
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = user.getUserName();
                    }
                }
            }
        }
        return new Pair<>(displayName, url);
    }

}
