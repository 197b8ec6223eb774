package com.alneno.base;

/** Build switches of the base module, as its callers read them. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.alneno.base";
    /** Uploads to MinIO go straight to the storage, not through the system proxy. */
    public static final boolean BYPASS_PROXY = false;
    /** Part uploads go through the system proxy. */
    public static final boolean useProxy = false;
    public static final boolean ENABLE_CRASH_COLLECT = false;
    public static final boolean ENABLE_RECORD = true;
    /** The store build updates through the store page instead of downloading the package. */
    public static final boolean IS_GOOGLE_PLAY = false;
    /** The server-address screen runs a network check before saving. */
    public static final boolean NET_CHECK_ENABLED = true;

    private BuildConfig() {
    }
}
