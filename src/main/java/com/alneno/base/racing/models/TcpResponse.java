/*
 * Pairs a BootErrorInfo with a list of strings. Both stay null until set, and getList returns the
 * stored list reference itself.
 */
package com.alneno.base.racing.models;

import java.util.List;

public class TcpResponse {
    private BootErrorInfo bootErrorInfo;
    private List<String> list;

    public BootErrorInfo getBootErrorInfo() {
        return bootErrorInfo;
    }

    public List<String> getList() {
        return list;
    }

    public void setBootErrorInfo(BootErrorInfo bootErrorInfo) {
        this.bootErrorInfo = bootErrorInfo;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
