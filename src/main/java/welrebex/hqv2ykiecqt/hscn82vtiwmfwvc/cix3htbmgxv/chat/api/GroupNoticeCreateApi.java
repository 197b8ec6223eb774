/*
 * Builds the JSON request that creates a group notice and defines the nested Response type for
 * what comes back. A caller chains the setters to fill in the group, user, notice text, translated
 * text and the two int switches, then passes the object to the HTTP library, which reads getApi
 * for the path and getBodyType for the encoding. The setters only store values, so strings left
 * unset stay null and ints stay 0.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupNoticeCreateApi implements IRequestApi, IRequestType {

    /**
     * The path is produced by StringDecoder on every call and then interned, so equal results
     * share one String instance.
     */
    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    private String groupId;
    private String userUid;
    private String noticeContent;
    private String translateContent;
    /**
     * isSendMsg and isTop are plain ints with no range check here; whatever the caller passes goes
     * into the body unchanged.
     */
    private int isSendMsg;
    private int isTop;

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupNoticeCreateApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupNoticeCreateApi setIsSendMsg(int isSendMsg) {
        this.isSendMsg = isSendMsg;
        return this;
    }

    public GroupNoticeCreateApi setIsTop(int isTop) {
        this.isTop = isTop;
        return this;
    }

    public GroupNoticeCreateApi setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
        return this;
    }

    public GroupNoticeCreateApi setTranslateContent(String translateContent) {
        this.translateContent = translateContent;
        return this;
    }

    public GroupNoticeCreateApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public static class Response {
        private String groupId;
        private String noticeId;
        private String noticeCreateNickName;
        private String content;
        private int status;
        private int topStatus;
        private long createTime;

        public String getNoticeId() {
            return noticeId;
        }

        /**
         * Joins seven decoded pieces with the seven fields in a fixed order; a null String field
         * shows up as the text null, as Java string concatenation does.
         */
        @Override
        public String toString() {
            return StringDecoder._se_v1("").intern() + content +
                    StringDecoder._se_v1("").intern() + groupId +
                    StringDecoder._se_v1("").intern() + noticeCreateNickName +
                    StringDecoder._se_v1("").intern() + noticeId +
                    StringDecoder._se_v1("").intern() + createTime +
                    StringDecoder._se_v1("").intern() + status +
                    StringDecoder._se_v1("").intern() + topStatus;
        }
    }
}
