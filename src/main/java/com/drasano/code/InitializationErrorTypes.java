/*
 * Declares initialization error-type constants and three static helpers used by the builder and
 * manager. isValidErrorType accepts only a fixed set of decoded codes. getErrorTypeDescription
 * maps a code to a description through a hash-then-equals lookup. isErrorCodeGreater orders two
 * codes by their integer value. ErrorCodeBuilder relies on that ordering so a recorded
 * initialization error type is only replaced by a larger one. The class has no instances or
 * mutable state.
 */
package com.drasano.code;

import apkmanager.stringen.v1.StringDecoder;

/**
 * 错误类型码类
 */
public final class InitializationErrorTypes {
    private InitializationErrorTypes() {}

    public static final String UNKNOWN = "";
    public static final String OSS_FAILURE = "";
    public static final String TCP_FAILURE = "";
    public static final String HTTP_FAILURE = "";

    public static final String OSS_VOID_FAILURE = "";

    public static final String OSS_DECODE_FAILURE = "";
    public static final String HTTP_DECODE_FAILURE = "";
    public static final String TCP_GET_SYSTEM_CONFIG_FAILURE_BY_CONNECT = "";
    public static final String TCP_GET_SYSTEM_CONFIG_FAILURE_BY_API = "";

    public static final String OSS_NONEXISTENT_FAILURE = "";

    public static final String DNS1_NODE_ACQUISITION_FAILURE = "";
    
    /**
     * 判断新的错误类型码是否大于已有的错误类型码
     * 已有错误类型码为空时视为更大，无法解析为数字时视为不大于
     */
    public static boolean isErrorCodeGreater(String newErrorType, String existErrorType) {
        // An empty existing code counts as nothing recorded yet, so the new code wins even if it
        // is not numeric; a null existing code skips this and fails parsing below.
        if ("".equals(existErrorType)) {
            return true;
        }

        // parseInt ignores leading zeros, so "10" against "09" compares 10 > 9 and returns true;
        // equal values return false, so setting the same code again changes nothing.
        try {
            int newErrorTypeCode = Integer.parseInt(newErrorType);
            int existErrorTypeCode = Integer.parseInt(existErrorType);

            return newErrorTypeCode > existErrorTypeCode;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查错误类型码是否有效
     */
    public static boolean isValidErrorType(String errorType) {
        // Null is rejected first; otherwise ten comparisons run and stop at the first match.
        if (errorType == null) {
            return false;
        }
        return errorType.equals(StringDecoder._se_v1("").intern()) ||
               errorType.equals(StringDecoder._se_v1("").intern()) ||
               errorType.equals(StringDecoder._se_v1("").intern()) ||
               errorType.equals(StringDecoder._se_v1("").intern()) ||
               errorType.equals(StringDecoder._se_v1("").intern()) ||
               errorType.equals(StringDecoder._se_v1("").intern()) ||
               errorType.equals(StringDecoder._se_v1("").intern()) ||
               errorType.equals(StringDecoder._se_v1("").intern()) ||
               errorType.equals(StringDecoder._se_v1("").intern()) ||
               errorType.equals(StringDecoder._se_v1("").intern());
    }
    
    /**
     * 根据错误类型码获取描述
     */
    public static String getErrorTypeDescription(String errorType) {
        // Decoded on every call and returned for null, unmatched hashes and failed equals checks
        // alike.
        String unknownDescription = StringDecoder._se_v1("").intern();
        if (errorType == null) {
            return unknownDescription;
        }

        // 先按哈希值定位，再比对错误类型码
        int index = -1;
        // A matching hash sets an index only when equals also agrees, so colliding strings fall to
        // the unknown description.
        switch (errorType.hashCode()) {
            case 1536:
                if (errorType.equals(StringDecoder._se_v1("").intern())) {
                    index = 0;
                }
                break;
            case 1537:
                if (errorType.equals(StringDecoder._se_v1("").intern())) {
                    index = 1;
                }
                break;
            case 1538:
                if (errorType.equals(StringDecoder._se_v1("").intern())) {
                    index = 2;
                }
                break;
            case 1539:
                if (errorType.equals(StringDecoder._se_v1("").intern())) {
                    index = 3;
                }
                break;
            case 1567:
                if (errorType.equals(StringDecoder._se_v1("").intern())) {
                    index = 4;
                }
                break;
            case 1568:
                if (errorType.equals(StringDecoder._se_v1("").intern())) {
                    index = 5;
                }
                break;
            case 1598:
                if (errorType.equals(StringDecoder._se_v1("").intern())) {
                    index = 6;
                }
                break;
            case 1599:
                if (errorType.equals(StringDecoder._se_v1("").intern())) {
                    index = 7;
                }
                break;
            case 1600:
                if (errorType.equals(StringDecoder._se_v1("").intern())) {
                    index = 8;
                }
                break;
            case 1601:
                if (errorType.equals(StringDecoder._se_v1("").intern())) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        
        // Some indexes share a description: 2 and 3, 4 and 5, and 7 and 8 fall through to one
        // return each, while 0, 1, 6 and 9 have their own and -1 gets the unknown description.
        switch (index) {
            case 0:
                return StringDecoder._se_v1("").intern();
            case 1:
                return StringDecoder._se_v1("").intern();
            case 2:
            case 3:
                return StringDecoder._se_v1("").intern();
            case 4:
            case 5:
                return StringDecoder._se_v1("").intern();
            case 6:
                return StringDecoder._se_v1("").intern();
            case 7:
            case 8:
                return StringDecoder._se_v1("")
                        .intern();
            case 9:
                return StringDecoder._se_v1("").intern();
            default:
                return unknownDescription;
        }
    }
}
