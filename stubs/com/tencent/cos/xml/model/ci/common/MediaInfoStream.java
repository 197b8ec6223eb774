// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `MediaInfoStream`, read and written by
// `MediaInfoStream$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.common;

import java.util.List;

public class MediaInfoStream {
    public List<MediaInfoStreamVideo> video;
    public List<MediaInfoStreamAudio> audio;
    public List<MediaInfoStreamSubtitle> subtitle;
}
