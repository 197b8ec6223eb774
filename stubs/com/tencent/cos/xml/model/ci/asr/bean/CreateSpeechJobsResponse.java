// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `CreateSpeechJobsResponse`, read by
// `CreateSpeechJobsResponse$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.asr.bean;

public class CreateSpeechJobsResponse {
    public SpeechJobsDetail jobsDetail;
}
