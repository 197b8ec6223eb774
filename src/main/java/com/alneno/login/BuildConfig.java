package com.alneno.login;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.alneno.login";
  /**
   * Login screen shows the "change server" entry.
   */
  public static final boolean SERVER_SWITCH_ENABLED = true;
}
