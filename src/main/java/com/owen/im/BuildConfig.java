package com.owen.im;

public final class BuildConfig {
  public static final Boolean DEBUG = false;
}
