// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `DescribeSpeechJobResponse`, read by
// `DescribeSpeechJobResponse$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.asr.bean;

public class DescribeSpeechJobResponse {
    public SpeechJobsDetail jobsDetail;
    public String nonExistJobIds;
}
