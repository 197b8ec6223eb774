// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `SpeechRecognition`, read and written by
// `SpeechRecognition$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.asr.bean;

public class SpeechRecognition {
    public String engineModelType;
    public int channelNum;
    public int resTextFormat;
    public int filterDirty;
    public int filterModal;
    public int convertNumMode;
    public int speakerDiarization;
    public int speakerNumber;
    public int filterPunc;
    public String outputFileType;
    public boolean flashAsr;
    public String format;
    public int firstChannelOnly;
    public int wordInfo;
}
