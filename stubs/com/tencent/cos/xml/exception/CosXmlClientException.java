// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): a client-side failure.
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
