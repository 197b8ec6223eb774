/*
 * Requests a change to a group's avatar. The group id, the acting user's uid and the avatar value
 * are set through chained setters and sent as a JSON body to the path returned by getApi.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupAvatarModifyApi implements IRequestApi, IRequestType {
    private String groupId;
    private String userUid;
    private String avatar;

    @Override
    public String getApi() {
        return StringDecoder._se_v1("")
                .intern();
    }


    public GroupAvatarModifyApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupAvatarModifyApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * The avatar string is stored exactly as given, with no format or null check at this point.
     */
    public GroupAvatarModifyApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
