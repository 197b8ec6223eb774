/*
 * Requests the sticker packages a user has used, given the user id and a last-update time. Both
 * setters return this instance so they chain, getBodyType makes the values form-encoded, and
 * lastUpdateTime stays 0 when never set.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 表情包使用接口
 */
public class StickersPackageUsedGetListApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    private String userUid;

    private long lastUpdateTime;

    public StickersPackageUsedGetListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public StickersPackageUsedGetListApi setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
        return this;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }
}
