package com.alneno.base.entity;

/** 联系人的地址及其所在地区，取自在线状态推送（JSON）。 */
public class ContactIPEntity {
    private String ip;
    private String area;

    public String getIp() {
        return ip;
    }

    public String getArea() {
        return area;
    }
}
