package com.alneno.base.entity;

/** A contact's address and its area, as the online-status push carries them (JSON). */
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
