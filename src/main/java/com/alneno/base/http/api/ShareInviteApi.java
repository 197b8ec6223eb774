/*
 * Describes a JSON request to Api.inviteApi for one user's invite details, and its reply, which
 * carries a friend count, an invitation code and a registration HTML string.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class ShareInviteApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return Api.inviteApi;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    private String userUid;

    public ShareInviteApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * The reply has getters only; friendNum is a primitive int, so a reply without it reads 0.
     */
    public static class ShareInviteResult {
        private int friendNum;
        private String invitationCode;
        private String registerHtml;

        public int getFriendNum() {
            return friendNum;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public String getRegisterHtml() {
            return registerHtml;
        }
    }
}
