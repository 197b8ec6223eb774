/*
 * Holds a navigation configuration made of four lists of NavBucket entries (aws, back, main,
 * inner), plus a numeric type and a DNS status string, each reached through plain getters and
 * setters. NavBucket pairs a URL with a bucket-type string, and RaceOssResultEntity also uses it
 * as a single bucket. Both toString methods build a readable dump by interleaving StringDecoder
 * labels with field values. The lists go through JsonHelper.toJsonArray in the order aws, back,
 * main, inner, which differs from the field order.
 */
package com.dradario.network.entity;

import apkmanager.stringen.v1.StringDecoder;

import com.dradario.network.util.JsonHelper;

import java.util.List;

public class NavConfigEntity {
    /**
     * The list fields start null unless a setter is called, and toString hands them to
     * JsonHelper.toJsonArray as they are.
     */
    private List<NavBucket> awsList;
    private List<NavBucket> backList;
    private String dnsStatus;
    private List<NavBucket> innerList;
    private List<NavBucket> mainList;
    private int type;

    public NavConfigEntity() {
        // Only this constructor gives type and dnsStatus defaults: type is 273 and dnsStatus is a
        // decoded string, so a fresh instance is not all null or zero for these two fields.
        this.type = 273;
        this.dnsStatus = StringDecoder._se_v1("").intern();
    }

    public List<NavBucket> getAwsList() {
        return this.awsList;
    }

    public List<NavBucket> getBackList() {
        return this.backList;
    }

    public String getDnsStatus() {
        return this.dnsStatus;
    }

    public List<NavBucket> getInnerList() {
        return this.innerList;
    }

    public List<NavBucket> getMainList() {
        return this.mainList;
    }

    public int getType() {
        return this.type;
    }

    public void setAwsList(List<NavBucket> awsList) {
        this.awsList = awsList;
    }

    public void setBackList(List<NavBucket> backList) {
        this.backList = backList;
    }

    public void setDnsStatus(String dnsStatus) {
        this.dnsStatus = dnsStatus;
    }

    public void setInnerList(List<NavBucket> innerList) {
        this.innerList = innerList;
    }

    public void setMainList(List<NavBucket> mainList) {
        this.mainList = mainList;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override // java.lang.Object
    public String toString() {
        // 1024 is only the builder's starting capacity, and it grows if the four list dumps need
        // more room.
        StringBuilder sb = new StringBuilder(1024);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.type);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.dnsStatus);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(StringDecoder._se_v1("").intern());
        // Each list value follows its own decoded label, so when reordering, move the label and
        // the list together or the dump will mislabel them.
        sb.append(JsonHelper.toJsonArray(this.awsList));
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(JsonHelper.toJsonArray(this.backList));
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(JsonHelper.toJsonArray(this.mainList));
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(JsonHelper.toJsonArray(this.innerList));
        sb.append(StringDecoder._se_v1("").intern());
        return sb.toString();
    }

    public static class NavBucket {
        private String bucketType;
        private String url;

        /**
         * The arguments are url first and bucketType second, the reverse of the field order; both
         * are String, so swapped arguments still compile.
         */
        public NavBucket(String url, String bucketType) {
            this.url = url;
            this.bucketType = bucketType;
        }

        public String getBucketType() {
            return this.bucketType;
        }

        public String getUrl() {
            return this.url;
        }

        public void setBucketType(String bucketType) {
            this.bucketType = bucketType;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override // java.lang.Object
        public String toString() {
            StringBuilder sb = new StringBuilder(128);
            sb.append(StringDecoder._se_v1("").intern());
            sb.append(StringDecoder._se_v1("").intern());
            sb.append(this.url);
            // The delimiter is decoded once and appended twice, after url and after bucketType.
            String delimiter = StringDecoder._se_v1("").intern();
            sb.append(delimiter);
            sb.append(StringDecoder._se_v1("").intern());
            sb.append(this.bucketType);
            sb.append(delimiter);
            sb.append(StringDecoder._se_v1("").intern());
            return sb.toString();
        }
    }
}
