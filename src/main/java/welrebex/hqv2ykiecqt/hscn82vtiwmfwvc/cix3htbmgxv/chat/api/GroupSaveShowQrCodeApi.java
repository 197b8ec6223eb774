/*
 * Builds the JSON request that carries a group id, a user id and the int isShowQrCode value.
 * Setters store values and return this so calls can be chained.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupSaveShowQrCodeApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    private String groupId;
    private String userUid;
    private int isShowQrCode;  // 是否展示二维码

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupSaveShowQrCodeApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * Stores the int as given, with no range check; left unset, the field stays 0.
     */
    public GroupSaveShowQrCodeApi setIsShowQrCode(int isShowQrCode) {
        this.isShowQrCode = isShowQrCode;
        return this;
    }

    public GroupSaveShowQrCodeApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

}
