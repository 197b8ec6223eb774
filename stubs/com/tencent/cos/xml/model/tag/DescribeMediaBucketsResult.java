// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `DescribeMediaBucketsResult`, read by
// `DescribeMediaBucketsResult$$XmlAdapter`; `DescribeMediaBucketsResult.MediaBucketList`, read by
// `DescribeMediaBucketsResult$MediaBucketList$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.tag;

import java.util.List;

public class DescribeMediaBucketsResult {
    public String requestId;
    public int totalCount;
    public int pageNumber;
    public int pageSize;
    public List<MediaBucketList> mediaBucketList;

    public static class MediaBucketList {
        public String bucketId;
        public String name;
        public String region;
        public String createTime;
    }
}
