/*
 * Holds the URL of an uploaded object; it stays null until setUrl is called.
 */
package com.alneno.base.oss.core;

public class UploadResult {
    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
