// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `CallbackResult`, read by `CallbackResult$$XmlAdapter`;
// `CallbackResult.Error`, read by `CallbackResult$Error$$XmlAdapter`. Only the fields that the adapters read and
// write.
package com.tencent.cos.xml.model.tag;

public class CallbackResult {
    public String status;
    public String callbackBody;
    public boolean callbackBodyNotBase64;
    public Error error;

    public static class Error {
        public String code;
        public String message;
    }
}
