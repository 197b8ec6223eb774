// Stand-in for Zego Express (im.zego.zegoexpress, an RTC engine that is not served): no media; room login,
// publishing and stream updates are answered on this machine (streams seen by engines in this process).
package im.zego.zegoexpress.constants;

public enum ZegoRemoteDeviceState { OPEN, GENERIC_ERROR, NO_AUTHORIZATION, ZERO_FPS, IN_USE_BY_OTHER, UNPLUGGED, REBOOT_REQUIRED, SYSTEM_MEDIA_SERVICES_LOST, DISABLE, MUTE, INTERRUPTION, IN_BACKGROUND, MULTI_FOREGROUND_APP, BY_SYSTEM_PRESSURE, NOT_SUPPORT }
