/*
 * Turns a stored recall record into what a chat view needs: which message was recalled and, in
 * group chats, which member was acted on, that member's display name, whether the current user
 * counts as owner or admin, and whether the notice is shown. fromJson parses the protobuf payload
 * of a MsgBean and fills these fields by querying group members, the stored original message and
 * the user's role through the passed IMCore. obtain builds the same object from values already
 * resolved. All fields are plain mutable state set through setters, with no validation.
 */
package com.owen.im.internal.model.message;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.tool.GroupMsgUtil;
import com.owen.im.proto.message.BackDelMessage;

/**
 * 撤回消息内容体
 */
public class BackMsgContent {

    // ************ public ***************
    private String sMsgId;
    /**
     * Whether the recall notice is shown. fromJson sets it true for every non-group message.
     */
    private boolean isShow;

    // ************ for group ***************
    private boolean isGroupOperate;
    /**
     * True when the current user's id equals the recorded member id. It stays false when self_id
     * is null.
     */
    private boolean isSelfBeOperated;
    /**
     * Set true outright when the inform switch is 0; otherwise it comes from the group admin
     * check.
     */
    private boolean isSelfRoleOwner;
    /**
     * Member id taken from the payload's ext field. It stays null unless the group branch found a
     * non-empty ext.
     */
    private String groupOperatedId;
    private String groupOperatedNick;

    /**
     * Assembles an instance from already resolved values, with no database or protobuf work. Each
     * argument maps directly onto one field.
     */
    public static BackMsgContent obtain(String sMsgId,
                                        boolean isGroupOperate,
                                        String groupOperatedId,
                                        String groupOperatedNick,
                                        boolean isSelfBeOperated,
                                        boolean isSelfRoleOwner,
                                        boolean isShow) {

        BackMsgContent backMsgContent = new BackMsgContent();

        /************ public ***************/
        backMsgContent.setsMsgId(sMsgId);

        /************ for group ***************/
        backMsgContent.setGroupOperate(isGroupOperate);
        backMsgContent.setGroupOperatedId(groupOperatedId);
        backMsgContent.setGroupOperatedNick(groupOperatedNick);
        backMsgContent.setSelfBeOperated(isSelfBeOperated);
        backMsgContent.setSelfRoleOwner(isSelfRoleOwner);
        backMsgContent.setShow(isShow);
        return backMsgContent;
    }

    /**
     * Reads the payload as BackDelMessage protobuf bytes from getContentByte. Returns null when
     * parsing, or any step outside the nickname lookup, throws, so callers must check for null.
     */
    public static BackMsgContent fromJson(MsgBean message, String self_id, IMCore IMCore) {
        try {
            BackDelMessage backDelMessage = BackDelMessage.parseFrom(message.getContentByte());

            BackMsgContent backMsgContent = new BackMsgContent();
            backMsgContent.setsMsgId(backDelMessage.getSMsgId());

            // 来源是群聊的撤回
            if (message.getMessage_mode() == 1 /**来源是群聊*/) {
                String ext = backDelMessage.getExt();
                // An empty ext means no member was acted on. The operate, id, self and owner
                // fields then keep their defaults, but visibility is still computed below.
                if (!TextUtils.isEmpty(ext)) {
                    backMsgContent.setGroupOperate(true);

                    //补充基本数据
                    backMsgContent.setGroupOperatedId(ext);
                    if (self_id != null) {
                        backMsgContent.setSelfBeOperated(self_id.equals(ext));
                    }
                    try {
                        // Nickname priority: the member's real show name first; then the user's
                        // own nickname if the user is the one acted on; then the sender nickname
                        // of the recalled message, found by target id and recalled message id.
                        // Otherwise the nickname is empty.
                        GroupMember groupMember = IMCore.getDbManager().getGroupMemberSql().queryMember(message.getTargetId(), ext);
                        String uperatedShowName = "";
                        if (!TextUtils.isEmpty(groupMember.getRealShowName())) {
                            uperatedShowName = groupMember.getRealShowName();
                        } else if (backMsgContent.isSelfBeOperated) {
                            uperatedShowName = IMCore.getNickname();
                        } else {
                            // 先找操作消息
                            MsgBean origin = IMCore.getDbManager().getMessageById(message.getTargetId(), backMsgContent.getsMsgId());
                            if (origin != null) {
                                uperatedShowName = origin.getFromNickName();
                            }
                        }
                        backMsgContent.setGroupOperatedNick(TextUtils.isEmpty(uperatedShowName) ? "" : uperatedShowName);
                    } catch (Exception e) {
                        backMsgContent.setGroupOperatedNick("");
                    }

                    // 检索用户的身份
                    if (backDelMessage.getInformSwitch() == 0) {
                        backMsgContent.setSelfRoleOwner(true);
                    } else {
                        boolean selfRole = GroupMsgUtil.isAdminMember(IMCore, message.getTargetId(), self_id);
                        backMsgContent.setSelfRoleOwner(selfRole);
                    }
                }

                // Switch 2 hides the notice outright, even if self_id appears in the inform uid
                // list. Any other value lets GroupMsgUtil decide from the switch, that list and
                // self_id.
                if (backDelMessage.getInformSwitch() == 2) {
                    backMsgContent.setShow(false);
                } else {
                    // 检索好友的展示状态
                    boolean isshow = GroupMsgUtil.isAllowedFor(backDelMessage.getInformSwitch(), backDelMessage.getInformUidList(), self_id);
                    backMsgContent.setShow(isshow);
                }
            } else {
                backMsgContent.setShow(true);
            }

            return backMsgContent;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getGroupOperatedId() {
        return groupOperatedId;
    }

    public String getGroupOperatedNick() {
        return groupOperatedNick;
    }

    public String getsMsgId() {
        return sMsgId;
    }

    public boolean isGroupOperate() {
        return isGroupOperate;
    }

    public boolean isSelfBeOperated() {
        return isSelfBeOperated;
    }

    public boolean isSelfRoleOwner() {
        return isSelfRoleOwner;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setGroupOperate(boolean groupOperate) {
        isGroupOperate = groupOperate;
    }

    public void setGroupOperatedId(String groupOperatedId) {
        this.groupOperatedId = groupOperatedId;
    }

    public void setGroupOperatedNick(String groupOperatedNick) {
        this.groupOperatedNick = groupOperatedNick;
    }

    public void setSelfBeOperated(boolean selfBeOperated) {
        isSelfBeOperated = selfBeOperated;
    }

    public void setSelfRoleOwner(boolean selfRoleOwner) {
        isSelfRoleOwner = selfRoleOwner;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setsMsgId(String sMsgId) {
        this.sMsgId = sMsgId;
    }

    @Override
    public String toString() {
        return StringDecoder._se_v1("").intern() +
                sMsgId + "" + StringDecoder._se_v1("").intern() +
                isGroupOperate + StringDecoder._se_v1("").intern() +
                groupOperatedId + "" + StringDecoder._se_v1("").intern() +
                groupOperatedNick + "" + StringDecoder._se_v1("").intern() +
                isSelfBeOperated + StringDecoder._se_v1("").intern() +
                isSelfRoleOwner + StringDecoder._se_v1("").intern() +
                isShow + "";
    }
}
