/*
 * Builds a JSON request that names a user and a friend by uid, and defines the Response holder for
 * the friend data that comes back. The constructor sets a path from H9036c7ab._se_v1 and the JSON
 * type. Each setter adds its uid through the inherited addParam under a key from H9036c7ab._se_v1
 * and returns this, so the two calls can be chained in either order.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.H9036c7ab;

import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

public class FriendInfoApi extends RequestParams {
    public FriendInfoApi() {
        setPath(H9036c7ab._se_v1("").intern());
        setParaType(ParamType.JSON);
    }

    /**
     * The uid is passed unchanged, so a null or empty value reaches addParam as is; this class
     * does not check for either.
     */
    public FriendInfoApi setFriendUserUid(String friendUserUid) {
        addParam(H9036c7ab._se_v1("").intern(), friendUserUid);
        return this;
    }

    public FriendInfoApi setUserUid(String userUid) {
        addParam(H9036c7ab._se_v1("").intern(), userUid);
        return this;
    }

    /**
     * Plain holder with no validation. The six String fields stay null and the two ints,
     * msgNoPromt and msgTop, stay 0 until their setters run.
     */
    public static class Response {
        private String avatar;
        private String descRemark;
        private String friendUserUID;
        private int msgNoPromt;
        private int msgTop;
        private String nickname;
        private String remarks;
        private String userName;

        public String getAvatar() {
            return avatar;
        }

        public String getDescRemark() {
            return descRemark;
        }

        public String getFriendUserUID() {
            return friendUserUID;
        }

        /**
         * Returns the raw int as stored, with no range check, so callers see whatever value was
         * set, or 0 by default.
         */
        public int getMsgNoPromt() {
            return msgNoPromt;
        }

        public int getMsgTop() {
            return msgTop;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getUserName() {
            return userName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDescRemark(String descRemark) {
            this.descRemark = descRemark;
        }

        public void setFriendUserUID(String friendUserUID) {
            this.friendUserUID = friendUserUID;
        }

        public void setMsgNoPromt(int msgNoPromt) {
            this.msgNoPromt = msgNoPromt;
        }

        public void setMsgTop(int msgTop) {
            this.msgTop = msgTop;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public String toString() {
            // Concatenates each label from H9036c7ab._se_v1 with its field in declaration order;
            // ints print as decimal text, null Strings print as null, and the empty-string
            // literals add nothing.
            return H9036c7ab._se_v1("").intern() + avatar + "" + H9036c7ab._se_v1("").intern() + descRemark + "" +
                H9036c7ab._se_v1("").intern() + friendUserUID + "" + H9036c7ab._se_v1("").intern() + msgNoPromt + "" +
                H9036c7ab._se_v1("").intern() + msgTop + "" + H9036c7ab._se_v1("").intern() + nickname + "" + H9036c7ab._se_v1("")
                .intern() + remarks + "" + H9036c7ab._se_v1("").intern() + userName + "";
        }
    }
}
