/*
 * Country dialing-code record kept intact by @Keep, with plain getters and setters. Several string
 * getters return "" instead of null, so callers need no null check for those fields.
 */
package com.alneno.login.bean;

import androidx.annotation.Keep;

import apkmanager.stringen.v1.StringDecoder;

@Keep
public class Prefix {

    private int id;
    private int prefix;
    /**
     * Float rather than float, so price can be null when absent, and getPrice returns it as
     * stored.
     */
    private Float price;
    private String pinYinIndex;
    private String logo;
    private String esName;
    private String  first;

    /**
     * Unlike the getters for first, logo and pinYinIndex, this one can return null.
     */
    public String getEsName() {
        return esName;
    }

    public String getFirst() {
        return  first == null?"":first;
    }

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo== null?"":logo;
    }

    public String getPinYinIndex() {
        return pinYinIndex== null?"":pinYinIndex;
    }

    public int getPrefix() {
        return prefix;
    }

    public Float getPrice() {
        return price;
    }

    public void setEsName(String esName) {
        this.esName = esName;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Only logo is normalized when set. The other setters store the value exactly as given.
     */
    public void setLogo(String logo) {
        this.logo = logo == null?"":logo;
    }

    public void setPinYinIndex(String pinYinIndex) {
        this.pinYinIndex = pinYinIndex;
    }

    public void setPrefix(int prefix) {
        this.prefix = prefix;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // Joins every field, each after a fixed label. It reads the raw fields rather than the
        // getters, so null fields appear as "null".
        return StringDecoder._se_v1("").intern() + id+ StringDecoder._se_v1("").intern() + prefix +StringDecoder._se_v1("").intern()+price+StringDecoder._se_v1("").intern() +pinYinIndex +""+StringDecoder._se_v1("").intern() + logo +""+StringDecoder._se_v1("").intern() +esName+""+StringDecoder._se_v1("").intern() +first+"";
    }
}
