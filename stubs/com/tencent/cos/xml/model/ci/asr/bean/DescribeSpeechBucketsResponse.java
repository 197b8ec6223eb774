// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `DescribeSpeechBucketsResponse`, read by
// `DescribeSpeechBucketsResponse$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.asr.bean;

import com.tencent.cos.xml.model.tag.DescribeBucket;
import java.util.List;

public class DescribeSpeechBucketsResponse {
    public String requestId;
    public int totalCount;
    public int pageNumber;
    public int pageSize;
    public List<DescribeBucket> asrBucketList;
}
