/*
 * JSON request that removes the collected stickers of userUid, identified by the ids in idList.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

/**
 * function：收藏贴纸的接口，进行删除贴纸
 */
public class StickersCollectDeleteApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    private String userUid;
    private List<String> idList;

    /**
     * Takes a raw List and keeps the caller's reference, not a copy, so changes made to that list
     * before sending show in the request.
     */
    public StickersCollectDeleteApi setIdList(List idList) {
        this.idList = idList;
        return this;
    }

    public StickersCollectDeleteApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

}
