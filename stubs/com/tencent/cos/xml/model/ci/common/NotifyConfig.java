// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `NotifyConfig`, read and written by
// `NotifyConfig$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.common;

public class NotifyConfig {
    public String state;
    public String event;
    public String resultFormat;
    public String type;
    public String url;
    public String mqMode;
    public String mqRegion;
    public String mqName;
}
