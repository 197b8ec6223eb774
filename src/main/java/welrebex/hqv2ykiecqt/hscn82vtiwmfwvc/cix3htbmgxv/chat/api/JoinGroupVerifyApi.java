package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 入群验证开关
 */
public class JoinGroupVerifyApi implements IRequestApi, IRequestType {

    private String groupId;
    // 用户标识
    private String userUid;
    // 1: 入群需验证 0: 不需验证
    private int isVerify;

    @NonNull
    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public JoinGroupVerifyApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public JoinGroupVerifyApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public JoinGroupVerifyApi setVerify(boolean verify) {
        this.isVerify = verify ? 1 : 0;
        return this;
    }
}
