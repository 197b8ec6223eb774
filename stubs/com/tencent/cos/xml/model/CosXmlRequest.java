// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): one request.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
    public final String bucket;
    public final String cosPath;

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }
}
