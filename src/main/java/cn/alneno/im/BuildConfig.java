package cn.alneno.im;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv";
  /**
   * 海外版（登录与日志上传切换为海外模式）。
   */
  public static final boolean IS_OVERSEA = false;
  /**
   * 企业版：在服务器地址设置页按企业码或地址选择服务器。
   */
  public static final boolean IS_ENTERPRISE = true;
}
