// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `WordsGeneralize`, read and written by
// `WordsGeneralize$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.ai.bean;

public class WordsGeneralize {
    public String nerMethod;
    public String segMethod;
}
