// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `BucketDocumentPreviewState`, read and written by
// `BucketDocumentPreviewState$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.tag;

public class BucketDocumentPreviewState {
    public String Name;
    public String CreateTime;
    public String Region;
    public String BucketId;
}
