// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `MediaInfoFormat`, read and written by
// `MediaInfoFormat$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.common;

public class MediaInfoFormat {
    public String numStream;
    public String numProgram;
    public String formatName;
    public String formatLongName;
    public String startTime;
    public String duration;
    public String bitrate;
    public String size;
}
