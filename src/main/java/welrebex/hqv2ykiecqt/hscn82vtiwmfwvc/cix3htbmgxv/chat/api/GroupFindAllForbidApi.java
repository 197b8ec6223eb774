/*
 * Requests the list of forbidden members in a group, identified by group id and the current user's
 * uid, posted as JSON through EasyHttp. The nested Response describes one such entry: expiry and
 * update times, the member's uid, nickname and icon, role names, head-wear URL and role id.
 * Response has getters only, so its values must be filled in by whatever deserializes the reply.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupFindAllForbidApi implements IRequestApi, IRequestType {
    // 群id
    private String groupId;

    // 当前用户id
    private String userUid;

    @Override
    public String getApi() {
        return StringDecoder._se_v1("")
                .intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }




    public GroupFindAllForbidApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupFindAllForbidApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * Response has only getters, so code cannot change an entry after it has been read.
     */
    public static class Response{

        /**
         * expireTime : string
         * updateTime : string
         * forbidUserUid : string
         * forbidUserNickName : string
         * forbidUserIcon : string
         * roleName : string
         * roleNameEn : string
         * headWearUrl : string
         * roleId : 2147483647
         */

        private String expireTime;
        private String updateTime;
        private String forbidUserUid;
        private String forbidUserNickName;
        private String forbidUserIcon;
        private String roleName;
        private String roleNameEn;
        private String headWearUrl;
        /**
         * roleId is a primitive int and reads 0 when the reply omits it. The sample value in the
         * comment above equals Integer.MAX_VALUE.
         */
        private int roleId;

        public String getExpireTime() {
            return expireTime;
        }


        public String getUpdateTime() {
            return updateTime;
        }


        public String getForbidUserUid() {
            return forbidUserUid;
        }


        public String getForbidUserNickName() {
            return forbidUserNickName;
        }


        public String getForbidUserIcon() {
            return forbidUserIcon;
        }


        public String getRoleName() {
            return roleName;
        }


        public String getRoleNameEn() {
            return roleNameEn;
        }


        public String getHeadWearUrl() {
            return headWearUrl;
        }


        public int getRoleId() {
            return roleId;
        }


        /**
         * Builds a one-line dump by placing a label decoded from StringDecoder._se_v1 before each
         * of the nine fields, in declaration order. Java string concatenation turns null fields
         * into the text "null" and prints roleId in decimal, so a roleId of 7 appears as 7. The
         * labels are decoded again on every call.
         */
        @Override
        public String toString() {
            return StringDecoder._se_v1("")
                    .intern() +
                    expireTime +
                    "" +
                    StringDecoder._se_v1("")
                    .intern() +
                    updateTime +
                    "" +
                    StringDecoder._se_v1("")
                    .intern() +
                    forbidUserUid +
                    "" +
                    StringDecoder._se_v1("")
                    .intern() +
                    forbidUserNickName +
                    "" +
                    StringDecoder._se_v1("")
                    .intern() +
                    forbidUserIcon +
                    "" +
                    StringDecoder._se_v1("")
                    .intern() +
                    roleName +
                    "" +
                    StringDecoder._se_v1("")
                    .intern() +
                    roleNameEn +
                    "" +
                    StringDecoder._se_v1("")
                    .intern() +
                    headWearUrl +
                    "" +
                    StringDecoder._se_v1("").intern() +
                    roleId +
                    "";
        }
    }
}
