package com.alneno.jimsdk.db.entity;

public class MessageTempEntity {
    public String chatId;
    public String fp;

    public MessageTempEntity() {
    }

    public MessageTempEntity(String chatId, String fp) {
        this.chatId = chatId;
        this.fp = fp;
    }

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
