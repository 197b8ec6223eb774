package cn.alneno.im;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv";
  /**
   * Overseas build (login and log upload switch to the overseas mode).
   */
  public static final boolean IS_OVERSEA = false;
  /**
   * Enterprise build: the server is chosen by an enterprise code or address on the URL setting screen.
   */
  public static final boolean IS_ENTERPRISE = true;
}
