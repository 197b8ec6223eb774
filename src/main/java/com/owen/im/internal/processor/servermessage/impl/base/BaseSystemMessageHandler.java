/*
 * Base for system-message handlers. It stores the IMCore given to handle so the helper methods can
 * reach the user id and database, then hands off to the subclass's process. The helpers check
 * whether the current user has role 2 in a group and whether a scoped rule applies to them. They
 * also copy a member's display name into a user record or message, and write a group's unread
 * count only for the current user. handle must run before any helper, since they all read the core
 * field.
 */
package com.owen.im.internal.processor.servermessage.impl.base;

import android.text.TextUtils;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.SystemMsgContent;
import com.owen.im.internal.processor.servermessage.SystemMessageService;
import com.owen.im.proto.message.IMServerMessage;

import java.util.List;

public abstract class BaseSystemMessageHandler implements SystemMessageService {


    /**
     * Null until handle is first called, and replaced on every later call.
     */
    public IMCore core;

    @Override
    public void handle(IMServerMessage serverMessage, IMCore core) {
        this.core = core;
        process(serverMessage, core);
    }

    public abstract void process(IMServerMessage serverMessage, IMCore core);




    /**
     * Prefers the member row for the current user; without a user id or a row it falls back to the
     * group's stored role for the user. Any exception, such as a missing group, yields false.
     */
    public boolean isAdmin(String groupId) {
        try {
            GroupMember groupMember = null;
            if (core.getUserId() != null) {
                 groupMember = core.getDbManager().getGroupMemberSql().queryMember(groupId, core.getUserId());
            }
            int role = 0;
            if (groupMember != null) {
                role = groupMember.getRole();
            } else {
                role = core.getDbManager().getGroupSql().getGroup(groupId).getUserGroupRole();
            }
            if (role == 2) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Type 0 applies to everyone; otherwise an empty list also means everyone, and a non-empty
     * list must contain the current user id. A null list throws inside the try and yields false.
     */
    public boolean isAllowedFor(int type, List data) {
        if (type == 0) {//0=全员
            return true;
        }
        try {
            if (data != null && data.isEmpty()) {
                return true;
            }
            return data.contains(core.getUserId());
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * The user is marked as looked up only when a non-empty name is found; otherwise it is left
     * unchanged.
     */
    public void applyGroupNickname(SystemMsgContent.UserInfo user, String groupId, String userId) {
        GroupMember groupMember = core.getDbManager().getGroupMemberSql().queryMember(groupId, userId);
        if (groupMember != null) {
            String name = groupMember.getRealShowName();
            if (!TextUtils.isEmpty(name)) {
                user.setName(name);
                user.setInquire(true);
            }
        }
    }

    public void applyFromNickName(MsgBean msgBean, String groupId, String userId) {
        GroupMember groupMember = core.getDbManager().getGroupMemberSql().queryMember(groupId, userId);
        if (groupMember != null) {
            String name = groupMember.getRealShowName();
            if (!TextUtils.isEmpty(name)) {
                msgBean.setFromNickName(name);
            }
        }
    }

    /**
     * Only the current user's unread count is stored; a null userId throws and the exception is
     * silently ignored.
     */
    public void updateUnreadCount(String groupId, String userId, int count) {
        try {
            if (userId.equals(core.getUserId())){
                core.getDbManager().getGroupSql().updateUnreadCount(groupId, count);
            }
        }catch (Exception e){

        }
    }




}
