package com.owen.im;

public final class BuildConfig {
  public static final Boolean DEBUG = false;
  public static final String VERSION_NAME = "1.0.0";
}
