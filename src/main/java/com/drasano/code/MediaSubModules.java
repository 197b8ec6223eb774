/*
 * Defines string constants for preview and upload sub-modules, plus static helpers to describe and
 * validate a sub-module code. getSubModuleDescription sorts a code into one of two groups of four
 * decoded values, and each group shares a single description. isValidSubModule accepts any of
 * eight decoded values. Both methods decode their values on each call instead of reading the
 * fields declared here.
 */
package com.drasano.code;

import apkmanager.stringen.v1.StringDecoder;

/**
 * 媒体子模块常量 - 区分预览和上传场景
 */
public final class MediaSubModules {

    // 预览子模块
    public static final String PREVIEW_FILE = "";
    public static final String PREVIEW_IMAGE = "";
    public static final String PREVIEW_VIDEO = "";
    public static final String PREVIEW_VOICE = "";

    // 上传子模块
    public static final String UPLOAD_FILE = "";
    public static final String UPLOAD_IMAGE = "";
    public static final String UPLOAD_VIDEO = "";
    public static final String UPLOAD_VOICE = "";

    // 未知子模块
    public static final String UNKNOWN = "";

    private MediaSubModules() {
        // 防止实例化
    }

    /**
     * 获取子模块描述
     * @param subModule 子模块代码
     * @return 子模块描述
     */
    public static String getSubModuleDescription(String subModule) {
        // Null input and input matching neither group both return this one fallback.
        String unknownDescription = StringDecoder._se_v1("").intern();
        if (subModule == null) return unknownDescription;

        // First group: any of these four decoded codes returns the same description, so this
        // method cannot tell the four apart.
        if (subModule.equals(StringDecoder._se_v1("").intern())
                || subModule.equals(StringDecoder._se_v1("").intern())
                || subModule.equals(StringDecoder._se_v1("").intern())
                || subModule.equals(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }

        // Second group, checked only when the first group did not match. It also maps four codes
        // to one shared description.
        if (subModule.equals(StringDecoder._se_v1("").intern())
                || subModule.equals(StringDecoder._se_v1("").intern())
                || subModule.equals(StringDecoder._se_v1("").intern())
                || subModule.equals(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }

        return unknownDescription;
    }

    /**
     * 验证子模块是否有效
     * @param subModule 子模块代码
     * @return 是否有效
     */
    public static boolean isValidSubModule(String subModule) {
        // Null short-circuits to false. Otherwise the code must equal one of eight decoded values,
        // checked in order until the first match.
        return subModule != null && (
            subModule.equals(StringDecoder._se_v1("").intern()) ||
            subModule.equals(StringDecoder._se_v1("").intern()) ||
            subModule.equals(StringDecoder._se_v1("").intern()) ||
            subModule.equals(StringDecoder._se_v1("").intern()) ||
            subModule.equals(StringDecoder._se_v1("").intern()) ||
            subModule.equals(StringDecoder._se_v1("").intern()) ||
            subModule.equals(StringDecoder._se_v1("").intern()) ||
            subModule.equals(StringDecoder._se_v1("").intern())
        );
    }
}
