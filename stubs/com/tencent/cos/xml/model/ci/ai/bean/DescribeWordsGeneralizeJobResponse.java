// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `DescribeWordsGeneralizeJobResponse`, read by
// `DescribeWordsGeneralizeJobResponse$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.ai.bean;

public class DescribeWordsGeneralizeJobResponse {
    public WordsGeneralizeJobDetail jobsDetail;
    public String nonExistJobIds;
}
