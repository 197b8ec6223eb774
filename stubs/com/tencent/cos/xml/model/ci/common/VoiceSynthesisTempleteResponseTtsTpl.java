// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `VoiceSynthesisTempleteResponseTtsTpl`, read and written by
// `VoiceSynthesisTempleteResponseTtsTpl$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.common;

public class VoiceSynthesisTempleteResponseTtsTpl {
    public String mode;
    public String codec;
    public String voiceType;
    public String volume;
    public String speed;
    public String emotion;
}
