package com.drasano.entity;

public class LogNettyEntity extends LogBaseEntity {
    private String event;  // 连接事件
    private int status;    // 事件状态

    public void setEvent(String event) { this.event = event; }

    public void setStatus(int status) { this.status = status; }
}
