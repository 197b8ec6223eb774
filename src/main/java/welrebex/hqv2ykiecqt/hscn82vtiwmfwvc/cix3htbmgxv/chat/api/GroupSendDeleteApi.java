/*
 * Builds the JSON request that carries a user id and a task id, each set through a setter that
 * returns this. The path comes from StringDecoder, and unset ids stay null.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 群发信息删除
 */
public class GroupSendDeleteApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    // 用户标识
    private String userUid;
    /**
     * taskId names the item to remove and is sent as given, with no check for null or empty text.
     */
    private String taskId;

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupSendDeleteApi setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public GroupSendDeleteApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
