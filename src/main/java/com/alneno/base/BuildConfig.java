package com.alneno.base;

/** base 模块的构建开关，供调用方读取。 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.alneno.base";
    /** 上传 MinIO 时直连存储，不走系统代理。 */
    public static final boolean BYPASS_PROXY = false;
    /** 分片上传走系统代理。 */
    public static final boolean useProxy = false;
    public static final boolean ENABLE_CRASH_COLLECT = false;
    public static final boolean ENABLE_RECORD = true;
    /** 应用商店版经商店页面更新，不下载安装包。 */
    public static final boolean IS_GOOGLE_PLAY = false;
    /** 服务器地址设置页保存前先做网络检测。 */
    public static final boolean NET_CHECK_ENABLED = true;

    private BuildConfig() {
    }
}
