// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `MediaInfoStreamVideo`, read and written by
// `MediaInfoStreamVideo$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.common;

public class MediaInfoStreamVideo {
    public String index;
    public String codecName;
    public String codecLongName;
    public String codecTimeBase;
    public String codecTagString;
    public String codecTag;
    public String colorPrimaries;
    public String colorRange;
    public String colorTransfer;
    public String profile;
    public String height;
    public String width;
    public String hasBFrame;
    public String refFrames;
    public String sar;
    public String dar;
    public String pixFormat;
    public String fieldOrder;
    public String level;
    public String fps;
    public String avgFps;
    public String timebase;
    public String startTime;
    public String duration;
    public String bitrate;
    public String numFrames;
    public String language;
}
