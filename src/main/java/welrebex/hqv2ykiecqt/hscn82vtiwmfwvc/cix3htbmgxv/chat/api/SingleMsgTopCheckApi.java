/*
 * JSON request that asks how one message, named by smsgId, is visible between userUid and
 * friendUid. The reply's Response.type is meant to be compared with the TYPE constants: 1 for
 * friends, 2 for personal, 3 for both. Response is Serializable, so it can be written with Java
 * serialization.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;

/**
 * 文字可见范围查询接口
 */
public class SingleMsgTopCheckApi implements IRequestApi, IRequestType {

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
    private String smsgId;

    public SingleMsgTopCheckApi setFriendUid(String friendUid) {
        this.friendUid = friendUid;
        return this;
    }

    public SingleMsgTopCheckApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public SingleMsgTopCheckApi setSmsgId(String smsgId) {
        this.smsgId = smsgId;
        return this;
    }

    /**
     * 朋友可见
     */
    public static final int TYPE_ALL = 1;
    /**
     * 个人可见
     */
    public static final int TYPE_PERSONAL = 2;
    /**
     * 朋友可见，又个人可见
     */
    public static final int TYPE_ALL_AND_PERSONAL = 3;

    public static class Response
            implements Serializable {
        /**
         * 1，朋友可见 2，个人可见
         */
        private int type;

        /**
         * A reply without type reads 0, which matches no TYPE constant, so comparisons against all
         * three fail.
         */
        public int getType() {
            return type;
        }
    }

}
