// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `EffectConfig`, read and written by
// `EffectConfig$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.common;

public class EffectConfig {
    public String enableStartFadein;
    public String startFadeinTime;
    public String enableEndFadeout;
    public String endFadeoutTime;
    public String enableBgmFade;
    public String bgmFadeTime;
}
