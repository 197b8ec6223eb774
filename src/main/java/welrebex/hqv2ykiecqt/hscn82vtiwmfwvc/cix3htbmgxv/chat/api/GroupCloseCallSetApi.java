/*
 * Requests the switch that turns voice and video calls off or on for one group. The caller sets
 * the group id, a status int and the current user's uid through chained setters, and EasyHttp
 * posts them as JSON to the path from getApi.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupCloseCallSetApi implements IRequestApi, IRequestType {
    // 群id
    private String groupId;

    // 是否关闭群语音、视频
    private int status;

    // 当前用户UID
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

    public GroupCloseCallSetApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * The status is stored without any range check, so whatever int is passed is sent as is. If
     * the setter is never called, it goes out as 0.
     */
    public GroupCloseCallSetApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public GroupCloseCallSetApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
