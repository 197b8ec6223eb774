/*
 * Records that a user used a sticker package, sending the package id and user id. Unlike the
 * form-encoded detail and list requests, getBodyType asks for a JSON body; the setters chain by
 * returning this instance.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 新增表情包使用接口
 */
public class StickersPackageUsedAddApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }
    private String stickersSetId;
    private String userUid;

    public StickersPackageUsedAddApi setStickersSetId(String stickersSetId) {
        this.stickersSetId = stickersSetId;
        return this;
    }

    public StickersPackageUsedAddApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


}
