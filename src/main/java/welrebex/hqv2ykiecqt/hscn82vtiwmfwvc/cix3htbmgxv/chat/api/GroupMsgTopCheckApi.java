/*
 * Describes a JSON request that asks whether one message is pinned in a group and for whom, plus
 * the Response that carries the answer as a type code. The TYPE constants name the three non-zero
 * codes.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;

/**
 * 检查群消息置顶状态
 */
public class GroupMsgTopCheckApi implements IRequestApi, IRequestType {

    private String groupId;
    private String userUid;
    private String smsgId;

    public static final int TYPE_ALL = 1;//单纯被全体置顶
    public static final int TYPE_PERSONAL = 2;//单纯被自己置顶
    public static final int TYPE_ALL_AND_PERSONAL = 3;//既被全体置顶 又被个人置顶

    public GroupMsgTopCheckApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupMsgTopCheckApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public GroupMsgTopCheckApi setSmsgId(String smsgId) {
        this.smsgId = smsgId;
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

    public static class Response implements Serializable {
        /**
         * Defaults to 0, which matches none of the TYPE constants, so a reply without a type reads
         * as neither kind of pin.
         */
        private int type = 0;//1  仅置顶全员消息   2 仅置顶个人消息 3 全员和个人

        public int getType() {
            return type;
        }
    }


}
