/*
 * Pairs a TCP address with an optional BootErrorInfo. The no-argument constructor leaves both
 * null, and the one-argument constructor sets only the address.
 */
package com.alneno.base.racing.models;

public class TcpBean {

    public String address;//tcp地址
    private BootErrorInfo bootErrorInfo;
    public TcpBean() {

    }

    public TcpBean(String address) {
        this.address = address;
    }

    public BootErrorInfo getBootErrorInfo() {
        return bootErrorInfo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBootErrorInfo(BootErrorInfo bootErrorInfo) {
        this.bootErrorInfo = bootErrorInfo;
    }
}
