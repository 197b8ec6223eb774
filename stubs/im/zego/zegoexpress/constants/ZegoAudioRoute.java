// Stand-in for Zego Express (im.zego.zegoexpress, an RTC engine that is not served): no media; room login,
// publishing and stream updates are answered on this machine (streams seen by engines in this process).
package im.zego.zegoexpress.constants;

public enum ZegoAudioRoute { SPEAKER, HEADPHONE, BLUETOOTH, RECEIVER, EXTERNAL_USB, AIR_PLAY }
