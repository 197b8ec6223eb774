/*
 * Collects send-side and receive-side translation settings, each with a channel, a target
 * language, their display names and an int switch, plus a dialog id, an id, a level and a user
 * uid. Every setter returns this, so a caller chains them in any order before the request goes out
 * as JSON to a path built by H9036c7ab._se_v1.
 */
package com.alneno.base.http.api;

import apkmanager.stringen.v1.H9036c7ab;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class UploadTranslateConfigApi implements IRequestApi, IRequestType {

    private String channel;
    private String channelName;
    private String dialogId;
    /**
     * id and both switches default to 0 when never set, while level starts at 1, so a caller that
     * skips setLevel still sends 1.
     */
    private long id;
    private int level = 1;
    private String receiveChannel;
    private String receiveChannelName;
    private String receiveTargetLang;
    private String receiveTargetLangName;
    private int receiveTranslateSwitch;
    private String targetLang;
    private String targetLangName;
    private int translateSwitch;
    private String userUid;

    public UploadTranslateConfigApi setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public UploadTranslateConfigApi setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }
    public UploadTranslateConfigApi setDialogId(String dialogId) {
        this.dialogId = dialogId;
        return this;

    }

    /**
     * Takes a long, so ids above Integer.MAX_VALUE fit without overflow.
     */
    public UploadTranslateConfigApi setId(long id) {
        this.id = id;
        return this;

    }

    public UploadTranslateConfigApi setLevel(int level) {
        this.level = level;
        return this;

    }
    public UploadTranslateConfigApi setReceiveChannel(String receiveChannel) {
        this.receiveChannel = receiveChannel;
        return this;

    }

    public UploadTranslateConfigApi setReceiveChannelName(String receiveChannelName) {
        this.receiveChannelName = receiveChannelName;
        return this;

    }

    @Override
    public String getApi() {
        // The path is produced at call time by H9036c7ab._se_v1 and interned, so equal results are
        // the same String instance.
        return H9036c7ab._se_v1("").intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public UploadTranslateConfigApi setReceiveTargetLang(String receiveTargetLang) {
        this.receiveTargetLang = receiveTargetLang;
        return this;

    }

    public UploadTranslateConfigApi setReceiveTargetLangName(String receiveTargetLangName) {
        this.receiveTargetLangName = receiveTargetLangName;
        return this;

    }

    public UploadTranslateConfigApi setReceiveTranslateSwitch(int receiveTranslateSwitch) {
        this.receiveTranslateSwitch = receiveTranslateSwitch;
        return this;

    }

    public UploadTranslateConfigApi setTargetLang(String targetLang) {
        this.targetLang = targetLang;
        return this;

    }

    public UploadTranslateConfigApi setTargetLangName(String targetLangName) {
        this.targetLangName = targetLangName;
        return this;

    }

    public UploadTranslateConfigApi setTranslateSwitch(int translateSwitch) {
        this.translateSwitch = translateSwitch;
        return this;

    }

    /**
     * Like every setter here it only stores its own field, so the order of setter calls does not
     * change the sent values.
     */
    public UploadTranslateConfigApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;

    }
}
