/*
 * Requests a change to a group's server-message notification setting. Group id, status and user
 * uid are set through chained setters and sent as a JSON body, matching the field sample in the
 * block comment, to the path from getApi.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupCloseServerMsgNotifySetApi implements IRequestApi, IRequestType{

    /**
     * groupId : string
     * status : 0
     * userUid : string
     */

    private String groupId;
    /**
     * Status is a plain int, so it is sent as 0 when setStatus is never called, the same as the
     * sample value shown above.
     */
    private int status;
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

    public GroupCloseServerMsgNotifySetApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupCloseServerMsgNotifySetApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public GroupCloseServerMsgNotifySetApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
