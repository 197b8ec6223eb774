// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `CallBackMqConfig`, read and written by
// `CallBackMqConfig$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.common;

public class CallBackMqConfig {
    public String mqRegion;
    public String mqMode;
    public String mqName;
}
