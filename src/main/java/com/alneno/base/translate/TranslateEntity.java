/*
 * Translation settings for one conversation: the target language and the translation channel, each
 * as a code and a display name, plus an on/off switch and a numeric id. TranslateManager turns it
 * into JSON with Gson for storage through SpManager, and builds API requests from its fields.
 */
package com.alneno.base.translate;

import androidx.annotation.Keep;

import apkmanager.stringen.v1.StringDecoder;

@Keep
public class TranslateEntity {
    private String translateLanguageCode;
    private String translateLanguageName;
    private String translateChannelCode;
    private String translateChannelName;
    /**
     * False by default, so a new entity has translation switched off until it is set to true.
     */
    private boolean openTranslate;

    /**
     * Stays 0 until set. TranslateManager copies a stored id onto replacement entries so the id
     * survives updates, and it uploads the id as the config id.
     */
    private long translateId = 0;

    public String getTranslateChannelCode() {
        return translateChannelCode;
    }

    public String getTranslateChannelName() {
        return translateChannelName;
    }

    public long getTranslateId() {
        return translateId;
    }

    public String getTranslateLanguageCode() {
        return translateLanguageCode;
    }

    public String getTranslateLanguageName() {
        return translateLanguageName;
    }

    public boolean isOpenTranslate() {
        return openTranslate;
    }

    public void setOpenTranslate(boolean openTranslate) {
        this.openTranslate = openTranslate;
    }

    public void setTranslateChannelCode(String translateChannelCode) {
        this.translateChannelCode = translateChannelCode;
    }

    public void setTranslateChannelName(String translateChannelName) {
        this.translateChannelName = translateChannelName;
    }

    public void setTranslateId(long translateId) {
        this.translateId = translateId;
    }

    public void setTranslateLanguageCode(String translateLanguageCode) {
        this.translateLanguageCode = translateLanguageCode;
    }

    public void setTranslateLanguageName(String translateLanguageName) {
        this.translateLanguageName = translateLanguageName;
    }


    /**
     * Each field is printed after its decoded label, and null strings print as "null".
     */
    @Override
    public String toString() {
        return StringDecoder._se_v1("").intern() + openTranslate
                + StringDecoder._se_v1("").intern() + translateChannelCode+""
                + StringDecoder._se_v1("").intern() + translateChannelName+""
                + StringDecoder._se_v1("").intern() + translateLanguageCode+""
                + StringDecoder._se_v1("").intern() + translateLanguageName+""
                + StringDecoder._se_v1("").intern() + translateId+"" ;
    }
}
