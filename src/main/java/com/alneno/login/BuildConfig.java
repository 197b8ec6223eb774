package com.alneno.login;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.alneno.login";
  /**
   * 登录页显示“切换服务器”入口。
   */
  public static final boolean SERVER_SWITCH_ENABLED = true;
}
