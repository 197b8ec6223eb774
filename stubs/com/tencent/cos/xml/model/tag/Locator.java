// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `Locator`, read and written by `Locator$$XmlAdapter`. Only
// the fields that the adapters read and write.
package com.tencent.cos.xml.model.tag;

public class Locator {
    public String region;
    public String bucket;
    public String object;
}
