package com.alneno.base.message;

/**
 * 消息翻译的当前用户：登录后设置用户和目标语言，翻译请求按此用户发起
 */
public class MessageTranslateManage {

    public static final MessageTranslateManage INSTANCE = new MessageTranslateManage();

    public static MessageTranslateManage getInstance() {
        return INSTANCE;
    }

    public String userUid = "";
    public String targetLanguage = "";

    public void setTranslateUser(String userUid, String targetLanguage) {
        this.userUid = userUid == null ? "" : userUid;
        this.targetLanguage = targetLanguage == null ? "" : targetLanguage;
    }
}
