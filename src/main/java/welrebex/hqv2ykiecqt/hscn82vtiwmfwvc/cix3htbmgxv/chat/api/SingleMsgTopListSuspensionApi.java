/*
 * JSON request that fetches the list of visible messages between userUid and friendUid. type
 * chooses the filter: TYPE_SUSPENSION (0) or TYPE_ALL (1), as their comments describe.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 文字可以以列表获取接口
 */
public class SingleMsgTopListSuspensionApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    private String userUid;
    private String friendUid;
    /**
     * Defaults to 0, which equals TYPE_SUSPENSION, so skipping setType requests that mode.
     */
    private int type;

    public SingleMsgTopListSuspensionApi setFriendUid(String friendUid) {
        this.friendUid = friendUid;
        return this;
    }

    public SingleMsgTopListSuspensionApi setType(int type) {
        this.type = type;
        return this;
    }

    public SingleMsgTopListSuspensionApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * 悬浮，好友可以交叉显示出来的。非悬浮，如果不是好友出来的，都不显示
     */
    public static final int TYPE_SUSPENSION = 0;
    /**
     * 非悬浮，获取回来的都显示
     */
    public static final int TYPE_ALL = 1;

}
