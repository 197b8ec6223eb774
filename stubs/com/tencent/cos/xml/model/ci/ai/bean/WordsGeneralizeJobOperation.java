// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `WordsGeneralizeJobOperation`, written by
// `WordsGeneralizeJobOperation$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.ai.bean;

public class WordsGeneralizeJobOperation {
    public WordsGeneralize wordsGeneralize;
    public String userData;
    public int jobLevel;
}
