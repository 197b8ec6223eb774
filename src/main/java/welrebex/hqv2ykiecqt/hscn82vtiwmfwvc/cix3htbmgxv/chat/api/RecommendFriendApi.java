/*
 * Builds a JSON request that recommends one contact, friendUserId, from userUid to a list of
 * receivers, each a user or group described by a nested Request. Callers fill it through chained
 * setters that each return this. The HTTP library takes the path from getApi and the body format
 * from getBodyType. Response models the reply: the sender, the recommended user's card, and one
 * entry per receiver with message ids and a status flag.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

/**
 * 功能：推荐朋友
 */
public class RecommendFriendApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        // The path is decoded at runtime by StringDecoder and interned, so every call returns the
        // same canonical String instance.
        return StringDecoder._se_v1("").intern();
    }

    private String userUid;
    private String friendUserId;
    private List<Request> receiveUsers;

    @Override
    public BodyType getBodyType() {
        // JSON lets receiveUsers go out as an array of objects, each with its own chatType and
        // friendIdOrGroupId.
        return BodyType.JSON;
    }

    public RecommendFriendApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public RecommendFriendApi setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
        return this;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list still show
     * when the request is sent.
     */
    public RecommendFriendApi setReceiveUsers(List receiveUsers) {
        this.receiveUsers = receiveUsers;
        return this;
    }

    public static final class Response {

        private SendUserInfoDTO sendUserInfo;
        private UserCardInfoDTO userCardInfo;
        private List<ReceiveUserMsgInfosDTO> receiveUserMsgInfos;

        @Override
        public String toString() {
            // Fields that are null print as "null". receiveUserMsgInfos prints through
            // List.toString, which calls each entry's own toString.
            return StringDecoder._se_v1("").intern() + sendUserInfo + StringDecoder._se_v1("").intern() + userCardInfo + StringDecoder._se_v1("").intern() + receiveUserMsgInfos + "";
        }

        public static class SendUserInfoDTO {

            private String userId;
            private String nickName;
            private String userName;

            @Override
            public String toString() {
                return StringDecoder._se_v1("").intern() + userId + StringDecoder._se_v1("").intern() + nickName + StringDecoder._se_v1("").intern() + userName + "";
            }
        }

        public static class UserCardInfoDTO {

            private String userId;
            private String nickName;
            private String userName;
            private String headPicUrl;

            @Override
            public String toString() {
                return StringDecoder._se_v1("").intern() + userId + StringDecoder._se_v1("").intern() + nickName + StringDecoder._se_v1("").intern() + userName + StringDecoder._se_v1("").intern() + headPicUrl + "";
            }
        }

        public static class ReceiveUserMsgInfosDTO {

            private String chatType;
            private String name;
            private String userName;
            private String headPicUrl;
            private String smsgId;
            private String msgId;
            private String userIdOrGroupId;
            /**
             * A primitive boolean, so it reads false when the reply leaves it out.
             */
            private boolean status;

            @Override
            public String toString() {
                return StringDecoder._se_v1("").intern() + chatType + StringDecoder._se_v1("").intern() + userIdOrGroupId + StringDecoder._se_v1("").intern() + name + StringDecoder._se_v1("").intern() + userName + StringDecoder._se_v1("").intern() + headPicUrl + StringDecoder._se_v1("").intern() + smsgId + StringDecoder._se_v1("").intern() + msgId + StringDecoder._se_v1("").intern() + status + "";
            }
        }

    }

    public static final class Request {

        private String chatType;
        private String friendIdOrGroupId;

        /**
         * isGroup must not be null, because the ternary unboxes it and null throws
         * NullPointerException. The flag picks one of two decoded chatType strings, while friendId
         * is stored unchanged in friendIdOrGroupId even when it names a group.
         */
        public Request(String friendId, Boolean isGroup) {
            this.friendIdOrGroupId = friendId;
            this.chatType = isGroup ? StringDecoder._se_v1("").intern() : StringDecoder._se_v1("").intern();
        }

        @Override
        public String toString() {
            return StringDecoder._se_v1("").intern() + chatType + StringDecoder._se_v1("").intern() + friendIdOrGroupId + "";
        }
    }

}
