/*
 * Mutable probe record for one node URL. RequestCall adds one to count and the elapsed
 * milliseconds to totalTime on each accepted response, and ThreadPool ranks records by those two
 * fields before caching them.
 */
package com.alneno.jimsdk.dynamic.model;

import apkmanager.stringen.v1.H9036c7ab;

public class NodeModel {
    public String url;
    public int count;
    public long totalTime;
    public boolean succeeded;
    public String tag;

    public NodeModel() {}

    public String getUrl() {return this.url;}

    public String getTag(){return this.tag;}

    public int getCount() {return this.count;}

    public long getTotalTime() {return this.totalTime;}

    public boolean getSucceeded() {return this.succeeded;}

    public void setUrl(String url) {this.url = url;}

    public void setSucceeded(boolean succeeded) {this.succeeded = succeeded;}

    public void setTag(String tag) {this.tag = tag;}

    public void setCount(int count) {this.count = count;}

    public void setTotalTime(long totalTime) {this.totalTime = totalTime;}

    @Override
    public String toString() {
        // Joins tag, url, count, totalTime and succeeded behind labels from H9036c7ab._se_v1;
        // ThreadPool logs result lists through this method.
        return H9036c7ab._se_v1("").intern() + tag + ""
                + H9036c7ab._se_v1("").intern() + url + ""
                + H9036c7ab._se_v1("").intern() + count
                + H9036c7ab._se_v1("").intern() + totalTime
                + H9036c7ab._se_v1("").intern() + succeeded + "";
    }
}
