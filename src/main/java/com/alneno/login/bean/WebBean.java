/*
 * Data holder for six values (data, callback, ret, errorCode, ticket and randstr), kept by @Keep
 * so its field names survive shrinking. The getters and setters do no validation or null handling,
 * and the int fields default to 0 when never set.
 */
package com.alneno.login.bean;

import androidx.annotation.Keep;

import apkmanager.stringen.v1.StringDecoder;

@Keep
public class WebBean {

    private String data;

    private String callback;

    /**
     * ret and errorCode are primitive ints, so an unset value reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    private int ret;

    private int errorCode;

    private String ticket;

    private String randstr;

    public String getCallback() {
        return callback;
    }

    public String getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getRandstr() {
        return randstr;
    }

    public int getRet() {
        return ret;
    }

    public String getTicket() {
        return ticket;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setRandstr(String randstr) {
        this.randstr = randstr;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
    @Override
    public String toString() {
        // Concatenates all six fields after fixed labels, and null strings appear as "null".
        return StringDecoder._se_v1("").intern() + data+ "" + StringDecoder._se_v1("").intern() +callback+ "" + StringDecoder._se_v1("").intern()  + ret +StringDecoder._se_v1("").intern()+errorCode+ StringDecoder._se_v1("").intern() +ticket + "" +StringDecoder._se_v1("").intern() +randstr+"";
    }
}
