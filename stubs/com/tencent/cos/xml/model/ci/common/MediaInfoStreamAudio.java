// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `MediaInfoStreamAudio`, read and written by
// `MediaInfoStreamAudio$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.common;

public class MediaInfoStreamAudio {
    public String index;
    public String codecName;
    public String codecLongName;
    public String codecTimeBase;
    public String codecTagString;
    public String codecTag;
    public String sampleFmt;
    public String sampleRate;
    public String channel;
    public String channelLayout;
    public String timebase;
    public String startTime;
    public String duration;
    public String bitrate;
    public String language;
}
