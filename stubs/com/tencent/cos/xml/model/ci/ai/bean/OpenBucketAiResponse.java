// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `OpenBucketAiResponse`, read by
// `OpenBucketAiResponse$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.ai.bean;

import com.tencent.cos.xml.model.tag.DescribeBucket;

public class OpenBucketAiResponse {
    public String requestId;
    public DescribeBucket aiBucket;
}
