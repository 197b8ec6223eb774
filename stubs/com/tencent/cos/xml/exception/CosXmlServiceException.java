// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): a failure answered by the service.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
