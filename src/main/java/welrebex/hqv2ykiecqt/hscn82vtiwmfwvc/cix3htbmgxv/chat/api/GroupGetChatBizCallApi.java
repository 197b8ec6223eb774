/*
 * Requests call information for one group by sending only its group id as a JSON body to the path
 * from getApi. The nested Response describes the reply: a call id, a call type int, and a list of
 * ReceiveUserDTO entries, each with an avatar, a nickname and a user uid. Response and its entries
 * expose only getters.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class GroupGetChatBizCallApi implements IRequestApi, IRequestType {
    // 群id
    private String groupId;

    @Override
    public String getApi() {
        return StringDecoder._se_v1("")
                .intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    public GroupGetChatBizCallApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * The block comment below shows a sample reply with three receiving users. Each of them maps
     * to one ReceiveUserDTO in receiveUserInfo.
     */
    public static class Response{

        /**
         * callId : string
         * callType : 0
         * receiveUserInfo : [{"avatar":"string","nickname":"string","userUid":"StringUtils.EMPTY"},{"avatar":"string","nickname":"string","userUid":"StringUtils.EMPTY"},{"avatar":"string","nickname":"string","userUid":"StringUtils.EMPTY"}]
         */

        private String callId;
        /**
         * callType is a primitive int, so it reads 0 when the reply omits it.
         */
        private int callType;
        private List<ReceiveUserDTO> receiveUserInfo;

        public String getCallId() {
            return callId;
        }


        public int getCallType() {
            return callType;
        }


        /**
         * Returns the list as a raw List, so callers must cast each element to ReceiveUserDTO
         * themselves. The result is null if the reply had no such list.
         */
        public List getReceiveUserInfo() {
            return receiveUserInfo;
        }


        /**
         * One user receiving the call: avatar, nickname and uid, readable through getters only.
         */
        public static class ReceiveUserDTO {
            /**
             * avatar : string
             * nickname : string
             * userUid : StringUtils.EMPTY
             */

            private String avatar;
            private String nickname;
            private String userUid;

            public String getAvatar() {
                return avatar;
            }


            public String getNickname() {
                return nickname;
            }


            public String getUserUid() {
                return userUid;
            }


        }
    }
}
