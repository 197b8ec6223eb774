/*
 * Fetches translation settings for a user. setUserUid and setLastSyncTime fill the two request
 * fields, which are sent as a JSON body to a path from StringDecoder. Bean models one settings
 * record: a switch, channel and target language for sending, the same three for receiving, and a
 * display name for each channel and language. Bean is read only through getters, and nothing in
 * this class links it to the request, so the caller chooses how the reply is parsed.
 */
package com.alneno.base.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GetTranslateConfigApi implements IRequestApi, IRequestType {

    /** 用户ID */
    private String userUid;
    /** 上次同步日期 */
    private String lastSyncTime;


    public GetTranslateConfigApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * The value is passed through as text; no date format is checked here.
     */
    public GetTranslateConfigApi setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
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


    /**
     * Declared final, so it cannot be subclassed; level has a field but no getter.
     */
    public static final class Bean {
        private long id;
        private String userUid;
        /** 发送译文开关 */
        private int translateSwitch;
        /** 发送译文渠道 */
        private String channel;
        /** 发送译文目标语言 */
        private String targetLang;
        /** 接收译文目标语言 */
        private String receiveTargetLang;
        private int level;
        private String dialogId;
        /** 接收译文渠道 */
        private String receiveChannel;
        /** 接收译文开关 */
        private int receiveTranslateSwitch;
        private String channelName;
        private String targetLangName;
        private String receiveTargetLangName;
        private String receiveChannelName;

        public String getChannel() {
            return channel;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getDialogId() {
            return dialogId;
        }

        public long getId() {
            return id;
        }

        public String getReceiveChannel() {
            return receiveChannel;
        }

        public String getReceiveChannelName() {
            return receiveChannelName;
        }

        public String getReceiveTargetLang() {
            return receiveTargetLang;
        }

        public String getReceiveTargetLangName() {
            return receiveTargetLangName;
        }

        /**
         * Both switch fields are ints exactly as the server sent them; this class attaches no
         * meaning to particular values.
         */
        public int getReceiveTranslateSwitch() {
            return receiveTranslateSwitch;
        }

        public String getTargetLang() {
            return targetLang;
        }

        public String getTargetLangName() {
            return targetLangName;
        }

        public int getTranslateSwitch() {
            return translateSwitch;
        }

        public String getUserUid() {
            return userUid;
        }
    }
}
