// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `VocalScoreResponse`, holder of
// `VocalScoreResponse.VocalScoreResponseRhythemScoreSentenceScores`, read by
// `VocalScoreResponse$VocalScoreResponseRhythemScoreSentenceScores$$XmlAdapter`;
// `VocalScoreResponse.VocalScoreResponseSentenceScores`, read by
// `VocalScoreResponse$VocalScoreResponseSentenceScores$$XmlAdapter`;
// `VocalScoreResponse.VocalScoreResponseVocalScoreResult`, read by
// `VocalScoreResponse$VocalScoreResponseVocalScoreResult$$XmlAdapter`;
// `VocalScoreResponse.VocalScoreResponsePitchScore`, which
// `VocalScoreResponse$VocalScoreResponseVocalScoreResult$$XmlAdapter` asks QCloudXml for (no adapter for it stands
// in the tree, so that read stops in QCloudXml); `VocalScoreResponse.VocalScoreResponseRhythemScore`, which
// `VocalScoreResponse$VocalScoreResponseVocalScoreResult$$XmlAdapter` asks QCloudXml for (no adapter for it stands
// in the tree, so that read stops in QCloudXml). Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.ai;

public class VocalScoreResponse {
    public static class VocalScoreResponseRhythemScoreSentenceScores {
        public float startTime;
        public float endTime;
        public int score;
    }

    public static class VocalScoreResponseSentenceScores {
        public float startTime;
        public float endTime;
        public int score;
    }

    public static class VocalScoreResponseVocalScoreResult {
        public VocalScoreResponsePitchScore pitchScore;
        public VocalScoreResponseRhythemScore rhythemScore;
    }

    public static class VocalScoreResponsePitchScore {
    }

    public static class VocalScoreResponseRhythemScore {
    }
}
