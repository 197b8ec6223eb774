// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): the answer to a request.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    public String accessUrl;
}
