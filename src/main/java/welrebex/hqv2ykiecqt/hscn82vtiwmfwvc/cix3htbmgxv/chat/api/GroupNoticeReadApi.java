/*
 * Builds the JSON request that carries the user, notice and group ids for a notice, each set
 * through a chaining setter. The path comes from StringDecoder, and unset ids stay null.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 标记已读
 */
public class GroupNoticeReadApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        // The returned path is produced by StringDecoder and interned, so equal results share one
        // String instance.
        return StringDecoder._se_v1("").intern();
    }

    // 用户标识
    private String userUid;
    // 公告标识
    private String noticeId;
    // 群组标识
    private String groupId;

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupNoticeReadApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupNoticeReadApi setNoticeId(String noticeId) {
        this.noticeId = noticeId;
        return this;
    }

    public GroupNoticeReadApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
