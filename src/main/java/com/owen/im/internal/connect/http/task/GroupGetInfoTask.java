/*
 * Fetches a group's details for a listener in two stages. First, a cached copy from the group info
 * manager is reported. Then the server copy is requested, mapped into a GroupEntity with its
 * members and notice, saved to the local database and reported. A failed server check ends the
 * task with a negative status through onGroupStatus. Otherwise, a final step maps the group status
 * of whatever entity is held to a status or a normal result, with onFail used only when neither
 * cache nor server produced an entity. Every listener call is posted to the UI thread and skipped
 * when the listener is null.
 */
package com.owen.im.internal.connect.http.task;

import android.text.TextUtils;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;
import com.owen.im.OIM;
import com.owen.im.R;
import com.owen.im.callback.interfaces.GroupGetInfoListener;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.internal.connect.http.api.GroupGetInfoApi;
import com.owen.im.internal.connect.http.exception.FailHttpCodeException;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.owen.im.logger.SDKLogger;

import java.util.ArrayList;

/**
 * All work happens synchronously inside run, so the caller's chosen thread is blocked by the
 * network request.
 */
public class GroupGetInfoTask implements Runnable {
    public String groupId;
    public GroupGetInfoListener listener;
    public IMCore core;

    public GroupGetInfoTask(IMCore core, String groupId, GroupGetInfoListener listener) {
        this.core = core;
        this.groupId = groupId;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A null or empty id fails at once with code 1401 and a localized message, before any
        // lookup.
        if (groupId == null || TextUtils.isEmpty(groupId)) {
            SDKLogger.e(H9036c7ab._se_v1("").intern());
            final String message = StringUtils.getString(R.string.error_group_no_group_id);
            postFail(1401, message);
            return;
        }

        // The cached entity is marked as a private chat and takes its flags from the conversation,
        // where pinned means a pinned time above 0 and the do-not-disturb flag maps to no-prompt.
        // It is then reported before the request.
        GroupEntity groupEntity = OIM.getInstance().getGroupInfoManager().getGroupInfo(groupId);
        if (groupEntity != null) {
            groupEntity.setIsPrivateChat(true);
            ConversationEntity conversationEntity = OIM.getInstance().getConversationManager().getConversation(groupEntity.getGroupId());
            if (conversationEntity != null) {
                groupEntity.setMsgTop(conversationEntity.getPinnedTime() > 0);
                groupEntity.setMsgNoPromt(conversationEntity.isDnd());
            }

            postLocalGroup(groupEntity);
        }

        // errorMessage and groupinfoCode reach the listener only when no entity exists at the end;
        // the code stays 1402 unless the response is null.
        String errorMessage = null;
        int groupinfoCode = 1402;

        try {
            GroupGetInfoApi.Response response = HttpClient.post2(new GroupGetInfoApi()
                    .setUserUid(core.getUserId())
                    .setGroupId(groupId), new TypeToken<GroupGetInfoApi.Response>() {
            });
            if (response != null) {
                SDKLogger.d(H9036c7ab._se_v1("").intern());
                // Each of these checks ends the task without saving. A missing group id or an
                // empty member list gives -1, and a user-in-group value other than 1 gives -4. The
                // entity passed may be the cached one or null.
                if (TextUtils.isEmpty(response.getGroupId())) {
                    SDKLogger.e(H9036c7ab._se_v1("").intern());
                    postGroupWithStatus(groupEntity, -1);
                    return;
                }

                if (response.getGroupMemberList() == null || response.getGroupMemberList().isEmpty()) {
                    SDKLogger.e(H9036c7ab._se_v1("").intern());
                    postGroupWithStatus(groupEntity, -1);
                    return;
                }

                if (response.getUserInGroup() != 1) {
                    postGroupWithStatus(groupEntity, -4);
                    return;
                }

                // With no cached copy, a fresh entity is filled from the response.
                if (groupEntity == null) {
                    groupEntity = new GroupEntity();
                }

                groupEntity.setGroupId(response.getGroupId());
                groupEntity.setGroupName(response.getGroupName());
                groupEntity.setGroupAvatar(response.getGroupAvatar());
                groupEntity.setGroupStatus(response.getGroupStatus());
                groupEntity.setMemberCount(response.getMemberCount());
                groupEntity.setUserUid(response.getUserUid());
                groupEntity.setAvatar(response.getAvatar());
                groupEntity.setUserGroupRole(response.getUserGroupRole());
                groupEntity.setNicknameInGroup(response.getNicknameInGroup());

                // Server integer flags become booleans by comparing with 1, except
                // closeSearchUser, which is stored true when the server sends 0.
                groupEntity.setMsgNoPromt(response.getMsgNoPromt() == 1);
                groupEntity.setMsgTop(response.getMsgTop() == 1);
                groupEntity.setIsPrivateChat(response.getIsPrivateChat() == 1);

                groupEntity.setIsNeedVerify(response.getIsNeedVerify() == 1);
                groupEntity.setNetCall(response.getIsNetCall() == 1);
                groupEntity.setMessageInform(response.getIsMessageInform() == 1);
                groupEntity.setIsShowHistory(response.getIsShowHistory() == 1);
                groupEntity.setIsGroupInformStatus(response.getGroupInformStatus() == 1);
                groupEntity.setIsShowQrCode(response.getIsShowQrCode() == 1);//是否开启二维码
                groupEntity.setCloseSearchUser(response.getCloseSearchUser() == 0);//是否开启搜索群成员
                groupEntity.setActiveEnabled(response.getIsActiveEnabled() == 1);//是否活跃
                groupEntity.setCanMsgTime(response.getCanMsgTime());//全员禁言时间

                if (response.getGroupNotice() != null) {
                    GroupEntity.GroupNoticeDTO groupNoticeDTO = new GroupEntity.GroupNoticeDTO();
                    groupNoticeDTO.setContent(response.getGroupNotice().getContent());
                    groupNoticeDTO.setTranslateContent(response.getGroupNotice().getTranslateContent());
                    groupNoticeDTO.setGroupId(response.getGroupNotice().getGroupId());
                    groupNoticeDTO.setNoticeCreateNickName(response.getGroupNotice().getNoticeCreateNickName());
                    groupNoticeDTO.setNoticeId(response.getGroupNotice().getNoticeId());
                    groupNoticeDTO.setCreateTime(response.getGroupNotice().getCreateTime());
                    groupNoticeDTO.setStatus(response.getGroupNotice().getStatus());
                    groupNoticeDTO.setTopStatus(response.getGroupNotice().getTopStatus());
                    groupEntity.setGroupNotice(groupNoticeDTO);
                }

                // Each member is written to the member table as it is built, and the collected
                // list replaces the entity's member list.
                if (response.getGroupMemberList() != null) {
                    ArrayList<GroupMember> groupMembers = new ArrayList<>();
                    for (GroupGetInfoApi.Response.GroupMemberListDTO memberListDTO : response.getGroupMemberList()) {
                        GroupMember groupMember = new GroupMember();
                        groupMember.setUserUid(memberListDTO.getUserUid());
                        groupMember.setUserAvatar(memberListDTO.getUserAvatar());
                        groupMember.setUserNickname(memberListDTO.getUserNickname());
                        groupMember.setNicknameInGroup(memberListDTO.getNicknameInGroup());
                        groupMember.setRoleName(memberListDTO.getRoleName());
                        groupMember.setRemarks(memberListDTO.getRemarks());
                        groupMember.setRoleNameEn(memberListDTO.getRoleNameEn());
                        groupMember.setHeadWearUrl(memberListDTO.getHeadWearUrl());
                        groupMember.setRoleId(memberListDTO.getRoleId());
                        groupMember.setRole(memberListDTO.getRole());
                        groupMembers.add(groupMember);

                        core.getDbManager().getGroupMemberSql().addMember(response.getGroupId(), groupMember);
                    }
                    groupEntity.setGroupMemberList(groupMembers);
                }

                // Saved only after all fields, the notice and the members are set.
                core.getDbManager().getGroupSql().saveGroup(groupEntity);
                errorMessage = "";
            } else {
                // A null response with no cached copy ends in onFail with code 1401 and the
                // network error text.
                errorMessage = StringUtils.getString(R.string.error_network);
                groupinfoCode = 1401;
            }
        } catch (Exception exception) {
            // Server code 41002 is reported like the missing-group checks, as status -1; any other
            // exception keeps code 1402 with its localized message.
            if (exception instanceof FailHttpCodeException) {
                int code = ((FailHttpCodeException) exception).getCode();
                ((FailHttpCodeException) exception).getMsg();
                if (code == 41002) {
                    SDKLogger.e(H9036c7ab._se_v1("").intern());
                    postGroupWithStatus(groupEntity, -1);
                    return;
                }
            }
            exception.printStackTrace();
            errorMessage = exception.getLocalizedMessage();
        }

        // Reached after success or a non-41002 failure. A held entity, cached or fresh, is
        // classified by group status: 2 gives -2, 0 gives -3, and anything else gives a normal
        // onGroupInfo. So a failed request with a cached copy still reports the cached group.
        if (groupEntity != null) {
            if (groupEntity.getGroupStatus() == 2) {
                postGroupWithStatus(groupEntity, -2);
            } else if (groupEntity.getGroupStatus() == 0) {
                postGroupWithStatus(groupEntity, -3);
            } else {
                postGroup(groupEntity);
            }
        } else {
            postFail(groupinfoCode, errorMessage);
        }
    }

    /**
     * The post methods skip a null listener, and the deliver methods call it without a check,
     * relying on that guard while running on the UI thread.
     */
    public final void postFail(int groupinfoCode, String message) {
        if (listener != null) {
            ThreadUtils.runOnUiThread(() -> deliverFail(groupinfoCode, message));
        }
    }

    public final void deliverFail(int groupinfoCode, String message) {
        listener.onFail(groupinfoCode, message);
    }

    public final void postLocalGroup(GroupEntity group) {
        if (listener != null) {
            ThreadUtils.runOnUiThread(() -> deliverLocalGroup(group));
        }
    }

    public final void deliverLocalGroup(GroupEntity group) {
        listener.onLocalGroupInfo(group);
    }

    public final void postGroup(GroupEntity group) {
        if (listener != null) {
            ThreadUtils.runOnUiThread(() -> deliverGroup(group));
        }
    }

    public final void deliverGroup(GroupEntity group) {
        listener.onGroupInfo(group);
    }

    /**
     * status carries the negative codes chosen in run: -1, -2, -3 or -4.
     */
    public final void postGroupWithStatus(GroupEntity group, int status) {
        if (listener != null) {
            ThreadUtils.runOnUiThread(() -> deliverGroupWithStatus(group, status));
        }
    }

    public final void deliverGroupWithStatus(GroupEntity group, int status) {
        listener.onGroupStatus(group, status);
    }
}
