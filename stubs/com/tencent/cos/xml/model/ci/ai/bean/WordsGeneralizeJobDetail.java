// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `WordsGeneralizeJobDetail`, which
// `CreateWordsGeneralizeJobResponse$$XmlAdapter` and `DescribeWordsGeneralizeJobResponse$$XmlAdapter` ask
// QCloudXml for (no adapter for it stands in the tree, so that read stops in QCloudXml);
// `WordsGeneralizeJobDetail.WordsGeneralizeToken`, read by
// `WordsGeneralizeJobDetail$WordsGeneralizeToken$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.ai.bean;

public class WordsGeneralizeJobDetail {
    public static class WordsGeneralizeToken {
        public String word;
        public String offset;
        public String length;
        public String pos;
    }
}
