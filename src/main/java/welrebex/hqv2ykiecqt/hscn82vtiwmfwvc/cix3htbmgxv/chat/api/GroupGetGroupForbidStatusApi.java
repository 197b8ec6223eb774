/*
 * Describes a JSON request for a group's mute status, keyed by group id and user id, and its
 * reply. The setters return this, so a caller can chain them before passing the object to the HTTP
 * client. The nested Response records the group-wide mute flag, the expire and update times as
 * strings, and who set the mute.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 *  查看禁言状态
 */
public class GroupGetGroupForbidStatusApi implements IRequestApi, IRequestType {

    private String groupId;
    private String userUid;

    public GroupGetGroupForbidStatusApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupGetGroupForbidStatusApi setUserUid(String userUid) {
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
         * No getters or setters exist here, so these fields can be filled only through reflection,
         * and within this class only toString reads them.
         */
        private int isGroupChat;//该群是否被禁言
        private String expireTime;//过期时间
        private String updateTime;//修改时间
        private String forbidUserIcon;
        private String forbidUserNickName;
        private String forbidUserUid;



        @Override
        public String toString() {
            return StringDecoder._se_v1("").intern() + isGroupChat
                    + StringDecoder._se_v1("").intern() + expireTime + ""
                    + StringDecoder._se_v1("").intern() + updateTime + ""
                    + StringDecoder._se_v1("").intern() + forbidUserIcon + ""
                    + StringDecoder._se_v1("").intern() + forbidUserNickName + ""
                    + StringDecoder._se_v1("").intern() + forbidUserUid + "";
        }
    }

}
