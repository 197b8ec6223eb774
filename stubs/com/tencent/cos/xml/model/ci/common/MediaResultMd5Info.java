// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `MediaResultMd5Info`, read and written by
// `MediaResultMd5Info$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.common;

public class MediaResultMd5Info {
    public String objectName;
    public String md5;
}
