/*
 * Lists initialization sub-module constants and two lenient helpers that the builder and manager
 * call for validation and description. isValidSubModule accepts any non-null string.
 * getSubModuleDescription returns the same decoded, interned text whatever code it receives.
 */
package com.drasano.code;

import apkmanager.stringen.v1.StringDecoder;

/**
 * 子模块分区码类
 */
public final class InitializationSubModules {
    private InitializationSubModules() {}

    // 通用子模块
    public static final String UNKNOWN = "";

    public static final String BUCKET_MAIN_MAIN = "";

    public static final String BUCKET_MAIN_BACKUP = "";

    public static final String BUCKET_BACKUP_MAIN = "";

    public static final String BUCKET_BACKUP_BACKUP = "";

    public static final String BUCKET_INNER_MAIN = "";

    public static final String BUCKET_INNER_BACKUP = "";

    public static final String BUCKET_INNER_DOMESTIC = "";

    public static final String DNS_ALL_SUCCESS = "";

    public static final String BUCKET_INNER_OVERSEAS = "";

    public static final String BUCKET_AWS = "";

    public static final String DNS_TCP_ALL_SUCCESS = "";

    public static final String BUCKET_ALL_FAIL = "";

    public static final String DNS_NO_DNS = "";

    public static final String DNS_MAIN = "";

    public static final String DNS_BACKUP = "";

    public static final String DNS_TCP_MAIN = "";

    public static final String DNS_TCP_BACKUP = "";

    public static final String DNS_ALL_FAILED = "";

    public static final String BUCKET_NONE = "";

    /**
     * 检查子模块码是否有效
     * 仅检查是否为空
     */
    public static boolean isValidSubModule(String subModule) {
        // Only null fails; any other string is accepted, including the empty string and strings of
        // any length.
        return subModule != null;
    }
    
    /**
     * 根据子模块码获取描述
     */
    public static String getSubModuleDescription(String subModule) {
        // The argument is never read, so every code, and also null, produces the same decoded
        // string.
        return StringDecoder._se_v1("").intern();
    }
}
