/*
 * Uploads a user's default translation settings as a JSON request whose path comes from
 * StringDecoder. The settings form two mirrored groups, one for receiving and one for sending.
 * Each group has a channel and its name, and a target language and its name. Every setter returns
 * this, so all nine values can be set in one chain.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class UploadTranslateDefaultConfigApi implements IRequestApi, IRequestType {

    /**
     * Each channel or language field is paired with a Name field, and the setters don't keep the
     * pairs in step, so a caller who changes a channel or language must also set the matching
     * name.
     */
    private String receiveChannel;
    private String receiveChannelName;
    private String receiveTargetLang;
    private String receiveTargetLangName;
    private String sendChannel;
    private String sendChannelName;
    private String sendTargetLang;
    private String sendTargetLangName;
    private String userUid;

    public UploadTranslateDefaultConfigApi setReceiveChannel(String translateChannel) {
        this.receiveChannel = translateChannel;
        return this;
    }

    public UploadTranslateDefaultConfigApi setReceiveChannelName(String translateChannelName) {
        this.receiveChannelName = translateChannelName;
        return this;
    }

    public UploadTranslateDefaultConfigApi setReceiveTargetLang(String lang) {
        this.receiveTargetLang = lang;
        return this;
    }

    public UploadTranslateDefaultConfigApi setReceiveTargetLangName(String langName) {
        this.receiveTargetLangName = langName;
        return this;
    }

    public UploadTranslateDefaultConfigApi setSendChannel(String translateChannel) {
        this.sendChannel = translateChannel;
        return this;
    }

    public UploadTranslateDefaultConfigApi setSendChannelName(String channelName) {
        this.sendChannelName = channelName;
        return this;
    }

    public UploadTranslateDefaultConfigApi setSendTargetLang(String targetLang) {
        this.sendTargetLang = targetLang;
        return this;
    }

    @Override
    public String getApi() {
        // The path is decoded on each call and interned, so repeated calls return the same
        // canonical String.
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public UploadTranslateDefaultConfigApi setSendTargetLangName(String targetLangName) {
        this.sendTargetLangName = targetLangName;
        return this;
    }

    public UploadTranslateDefaultConfigApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
