package com.dradario.network;

public final class BuildConfig {
    public static final Boolean ENABLED_PRIMARY = true;
    public static final Boolean ENABLED_SECONDARY = ENABLED_PRIMARY;
    public static final Boolean ENABLED_TERTIARY = ENABLED_SECONDARY;
    public static final Boolean DISABLED_PRIMARY = false;
    public static final Boolean DISABLED_SECONDARY = DISABLED_PRIMARY;
    public static final Boolean DISABLED_TERTIARY = DISABLED_SECONDARY;

    public static final Boolean ENABLED_QUATERNARY = ENABLED_TERTIARY;
    public static final Boolean ENABLED_QUINARY = ENABLED_QUATERNARY;

    /** 导航请求的应用类型：通用（COMMON）或独立部署（INDEPENDENT） */
    public static final Boolean IS_COMMON_MODE = ENABLED_PRIMARY;
}
