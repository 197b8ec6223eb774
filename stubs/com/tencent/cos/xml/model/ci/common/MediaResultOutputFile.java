// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `MediaResultOutputFile`, read and written by
// `MediaResultOutputFile$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.common;

import java.util.List;

public class MediaResultOutputFile {
    public String bucket;
    public String region;
    public List<String> objectName;
    public List<MediaResultMd5Info> md5Info;
}
