/*
 * Holder of public fields: two strings and six boolean flags, with no behavior.
 */
package com.alneno.login.bean;

public class NetTestBean {
    public String ip;
    public boolean c;
    public boolean wa;
    public boolean dns;
    public boolean airplane;
    public String nt;
    public boolean bp;
    public boolean vpn;
}
