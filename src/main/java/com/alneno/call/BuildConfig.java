package com.alneno.call;

public final class BuildConfig {
  public static final Boolean ENABLED_FLAG = true;

  public static final Boolean ENABLED_FLAG_COPY = ENABLED_FLAG;

  public static final Boolean ENABLED_FLAG_SECOND_COPY = ENABLED_FLAG_COPY;

  public static final Boolean DISABLED_FLAG = false;

  public static final Boolean DISABLED_FLAG_COPY = DISABLED_FLAG;

  public static final Boolean DISABLED_FLAG_SECOND_COPY = DISABLED_FLAG_COPY;

  public static final Boolean ENABLED_FLAG_THIRD_COPY = ENABLED_FLAG_SECOND_COPY;

  public static final Boolean ENABLED_FLAG_FOURTH_COPY = ENABLED_FLAG_THIRD_COPY;
}
