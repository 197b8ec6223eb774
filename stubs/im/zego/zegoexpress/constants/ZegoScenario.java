// Stand-in for Zego Express (im.zego.zegoexpress, an RTC engine that is not served): no media; room login,
// publishing and stream updates are answered on this machine (streams seen by engines in this process).
package im.zego.zegoexpress.constants;

public enum ZegoScenario { DEFAULT, STANDARD_VIDEO_CALL, HIGH_QUALITY_VIDEO_CALL, STANDARD_CHATROOM, HIGH_QUALITY_CHATROOM, BROADCAST, KARAOKE }
