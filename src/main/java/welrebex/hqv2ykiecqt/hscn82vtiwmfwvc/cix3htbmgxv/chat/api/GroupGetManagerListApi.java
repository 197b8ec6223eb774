/*
 * Describes a JSON request, keyed by group id and user id, that fetches the group owner and
 * administrators, plus the Response entry for each person returned. Setters return this for
 * chaining, and the HTTP client takes the path from getApi and sends the fields as a JSON body.
 * Response fields have getters but no setters.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 获取群主和管理员
 */
public class GroupGetManagerListApi implements IRequestApi, IRequestType {

    private String groupId;
    private String userUid;


    public GroupGetManagerListApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupGetManagerListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }


    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }


    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public static class Response {

        /**
         * The role code is passed through unchanged; nothing here maps it to a name.
         */
        private int role;//群成员角色
        private String userUid;
        private String userAvatar;
        private String userNickname;
        private String nicknameInGroup;

        public String getNicknameInGroup() {
            return nicknameInGroup;
        }

        public int getRole() {
            return role;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public String getUserUid() {
            return userUid;
        }




        @Override
        public String toString() {
            // Prints role last even though it is declared first; null strings show as the text
            // null.
            return StringDecoder._se_v1("").intern() + userUid + ""
                    + StringDecoder._se_v1("").intern() + userAvatar + ""
                    + StringDecoder._se_v1("").intern() + userNickname + ""
                    + StringDecoder._se_v1("").intern() + nicknameInGroup + ""
                    + StringDecoder._se_v1("").intern() + role + "";
        }
    }

}
