package com.alneno.jimsdk.db.entity;

public class MessageTempEntity {
    public String chatId;
    public String fp;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getFp() {
        return fp;
    }
}
