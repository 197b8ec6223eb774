// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `PicObject`, which
// `CompleteMultipartUploadResult$$XmlAdapter` asks QCloudXml for (no adapter for it stands in the tree, so that
// read stops in QCloudXml). Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.tag.pic;

public class PicObject {
}
