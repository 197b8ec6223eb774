// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `DescribeBucket`, read and written by
// `DescribeBucket$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.tag;

public class DescribeBucket {
    public String bucketId;
    public String name;
    public String region;
    public String createTime;
}
