// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `VoiceSeparateTempleteResponseTemplate`, read and written by
// `VoiceSeparateTempleteResponseTemplate$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.common;

public class VoiceSeparateTempleteResponseTemplate {
    public String templateId;
    public String name;
    public String bucketId;
    public String category;
    public String tag;
    public String updateTime;
    public String createTime;
    public VoiceSeparateTempleteResponseVoiceSeparate voiceSeparate;
}
