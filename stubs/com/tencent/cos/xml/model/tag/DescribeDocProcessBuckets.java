// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `DescribeDocProcessBuckets`, read by
// `DescribeDocProcessBuckets$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.tag;

import java.util.List;

public class DescribeDocProcessBuckets {
    public String requestId;
    public int totalCount;
    public int pageNumber;
    public int pageSize;
    public List<BucketDocumentPreviewState> docBucketList;
}
