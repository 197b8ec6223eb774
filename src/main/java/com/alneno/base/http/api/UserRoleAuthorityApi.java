package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/** 用户的角色开关（每项由服务器设定），登录后及状态变化时获取。 */
public class UserRoleAuthorityApi implements IRequestApi, IRequestType {

    private String userUid;

    public UserRoleAuthorityApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        return Api.getUserRoleAuthorityList;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public static class UserRoleAuthorityBean {
        private ValueBean allowAddFriend;
        private ValueBean createGroup;
        private ValueBean deleteMessage;
        private EditedMessageSentBean editedMessageSent;
        private GroupHairAssistantBean groupHairAssistant;
        private ValueBean groupSecurity;
        private GroupPinningSwitchBean group_msg_pinning;
        private ValueBean remoteDeleteMessageBean;
        private ValueBean showFileAssistant;
        private ValueBean showGroupPersonNum;
        private ValueBean showHeadLogo;
        private ValueBean showRoleName;
        private ValueBean showTeam;
        private ValueBean showUserRead;
        private ValueBean translateSwitch;
        private SwitchBean upFile;
        private SwitchBean upImageVideoFile;
        private GroupPinningSwitchBean user_dialog_msg_pinning;

        public ValueBean getAllowAddFriend() {
            return allowAddFriend;
        }

        public ValueBean getCreateGroup() {
            return createGroup;
        }

        public ValueBean getDeleteMessage() {
            return deleteMessage;
        }

        public EditedMessageSentBean getEditedMessageSent() {
            return editedMessageSent;
        }

        public GroupHairAssistantBean getGroupHairAssistant() {
            return groupHairAssistant;
        }

        public ValueBean getGroupSecurity() {
            return groupSecurity;
        }

        public GroupPinningSwitchBean getGroup_msg_pinning() {
            return group_msg_pinning;
        }

        public ValueBean getRemoteDeleteMessageBean() {
            return remoteDeleteMessageBean;
        }

        public ValueBean getShowFileAssistant() {
            return showFileAssistant;
        }

        public ValueBean getShowGroupPersonNum() {
            return showGroupPersonNum;
        }

        public ValueBean getShowHeadLogo() {
            return showHeadLogo;
        }

        public ValueBean getShowRoleName() {
            return showRoleName;
        }

        public ValueBean getShowTeam() {
            return showTeam;
        }

        public ValueBean getShowUserRead() {
            return showUserRead;
        }

        public ValueBean getTranslateSwitch() {
            return translateSwitch;
        }

        public SwitchBean getUpFile() {
            return upFile;
        }

        public SwitchBean getUpImageVideoFile() {
            return upImageVideoFile;
        }

        public GroupPinningSwitchBean getUser_dialog_msg_pinning() {
            return user_dialog_msg_pinning;
        }

        /** 单个开关：服务器下发的值。 */
        public static class ValueBean {
            private String value;

            public String getValue() {
                return value;
            }
        }

        /** 服务器下发的开/关项。 */
        public static class SwitchBean extends ValueBean {
            private String switchValue;
            private String value;

            public String getSwitchValue() {
                return switchValue;
            }

            public String getValue() {
                return value;
            }
        }

        public static class GroupHairAssistantBean extends ValueBean {
        }

        public static class GroupPinningSwitchBean extends ValueBean {
        }

        public static class EditedMessageSentBean extends ValueBean {
        }
    }
}
