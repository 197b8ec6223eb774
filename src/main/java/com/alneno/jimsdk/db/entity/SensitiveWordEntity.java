package com.alneno.jimsdk.db.entity;

public class SensitiveWordEntity {
    public long id;
    public int filterType;
    public int sceneType;
    public int status;
    public String updateTime;
    public String wordText;
    public String server;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getWordText() {
        return wordText;
    }
}
