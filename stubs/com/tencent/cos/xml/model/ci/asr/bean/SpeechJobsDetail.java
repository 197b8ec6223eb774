// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `SpeechJobsDetail`, which
// `CreateSpeechJobsResponse$$XmlAdapter` and `DescribeSpeechJobResponse$$XmlAdapter` ask QCloudXml for (no adapter
// for it stands in the tree, so that read stops in QCloudXml). Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.asr.bean;

public class SpeechJobsDetail {
}
