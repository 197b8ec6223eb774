/*
 * Sends a user's notification settings as JSON to ApiPath.updateSystemSetting. The three switches,
 * for new messages, shake and voice, are held as strings rather than booleans, so the caller picks
 * the text values the server expects. Any switch that is not set stays null.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class UpdateSystemSettingApi implements IRequestApi, IRequestType {

    private String isNewMsgNotify;
    private String isShakeNotice;
    private String userUid;
    private String isVoiceNotice;

    @Override
    public String getApi() {
        return ApiPath.updateSystemSetting;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public UpdateSystemSettingApi setIsNewMsgNotify(String msg) {
        this.isNewMsgNotify = msg;
        return this;
    }

    public UpdateSystemSettingApi setIsShakeNotice(String msg) {
        this.isShakeNotice = msg;
        return this;
    }

    public UpdateSystemSettingApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public UpdateSystemSettingApi setIsVoiceNotice(String msg) {
        this.isVoiceNotice = msg;
        return this;
    }
}
