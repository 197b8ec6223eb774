/*
 * Defines string constants for media preview and upload failure kinds, with static helpers that
 * map a kind to a description, check whether a kind is recognised, and compare two numeric error
 * codes. getErrorTypeDescription and isValidErrorType do not read the fields declared here. Each
 * call decodes twelve values through StringDecoder._se_v1 and compares the argument against them.
 * A new kind is therefore only recognised once it is added to both comparison chains. The class
 * keeps no state and has no instances.
 */
package com.drasano.code;

import apkmanager.stringen.v1.StringDecoder;

/**
 * 媒体错误类型静态工具类
 * 提供错误类型常量、描述获取和验证功能
 */
public final class MediaErrorTypes {

    // 预览错误类型
    public static final String PREVIEW_NETWORK_FAIL = "";
    public static final String PREVIEW_DECRYPT_FAIL = "";

    // 上传错误类型 - 阿里云
    public static final String UPLOAD_ALI_UPLOAD = "";
    public static final String UPLOAD_ALI_STS = "";

    // 上传错误类型 - 腾讯云
    public static final String UPLOAD_QCLOUD_UPLOAD = "";
    public static final String UPLOAD_QCLOUD_STS = "";

    // 上传错误类型 - 华为云
    public static final String UPLOAD_HUAWEI_UPLOAD = "";
    public static final String UPLOAD_HUAWEI_STS = "";

    // 上传错误类型 - Minio
    public static final String UPLOAD_MINIO_UPLOAD = "";
    public static final String UPLOAD_MINIO_STS = "";
    public static final String UPLOAD_MINIO_S3_UPLOAD = "";
    public static final String UPLOAD_MINIO_S3_STS = "";

    // 未知错误
    public static final String UNKNOWN = "";

    private MediaErrorTypes() {
        // 防止实例化
    }

    /**
     * 获取错误类型描述
     * @param errorType 错误类型
     * @return 错误描述
     */
    public static String getErrorTypeDescription(String errorType) {
        // The fallback is decoded before the null check so that null input and input matching no
        // branch both return this same value.
        String unknownDescription = StringDecoder._se_v1("").intern();
        // Null returns early, before any equals call can throw a NullPointerException.
        if (errorType == null) return unknownDescription;

        // Each branch decodes one known kind and its description on every call. Branches run top
        // to bottom and the first match wins, so if a kind appeared twice, the later branch could
        // never be reached.
        if (errorType.equals(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }
        if (errorType.equals(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }
        if (errorType.equals(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }
        if (errorType.equals(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }
        if (errorType.equals(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }
        if (errorType.equals(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }
        if (errorType.equals(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }
        if (errorType.equals(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }
        if (errorType.equals(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }
        if (errorType.equals(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }
        if (errorType.equals(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }
        if (errorType.equals(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        }
        // Reached by any input that matched none of the twelve branches.
        return unknownDescription;
    }

    /**
     * 判断错误码是否大于最大错误码
     * @param errorCode 错误码
     * @param maxErrorCode 最大错误码
     * @return 是否大于最大错误码
     */
    public static boolean isErrorCodeGreater(String errorCode, String maxErrorCode) {
        // This runs before any parsing. When maxErrorCode equals UNKNOWN the result is true
        // whatever errorCode holds, even null or non-numeric text.
        if (MediaErrorTypes.UNKNOWN.equals(maxErrorCode)) return true;
        try {
            // Both codes are parsed as base-10 ints and compared strictly. For example, "120"
            // against "100" gives true, and "100" against "100" gives false.
            int code = Integer.parseInt(errorCode);
            int maxCode = Integer.parseInt(maxErrorCode);
            return code > maxCode;
        } catch (Exception e) {
            // Any parse failure ends here and reports "not greater". This covers null, non-numeric
            // text, and values outside int range such as "3000000000".
            return false;
        }
    }
    
    /**
     * 判断错误类型是否有效
     * @param errorType 错误类型
     * @return 是否有效
     */
    public static boolean isValidErrorType(String errorType) {
        // Null is rejected first. Otherwise the result is true only if the argument equals one of
        // twelve decoded values, checked left to right and stopping at the first match.
        return errorType != null && (
            errorType.equals(StringDecoder._se_v1("").intern()) ||
            errorType.equals(StringDecoder._se_v1("").intern()) ||
            errorType.equals(StringDecoder._se_v1("").intern()) ||
            errorType.equals(StringDecoder._se_v1("").intern()) ||
            errorType.equals(StringDecoder._se_v1("").intern()) ||
            errorType.equals(StringDecoder._se_v1("").intern()) ||
            errorType.equals(StringDecoder._se_v1("").intern()) ||
            errorType.equals(StringDecoder._se_v1("").intern()) ||
            errorType.equals(StringDecoder._se_v1("").intern()) ||
            errorType.equals(StringDecoder._se_v1("").intern()) ||
            errorType.equals(StringDecoder._se_v1("").intern()) ||
            errorType.equals(StringDecoder._se_v1("").intern())
        );
    }
}
