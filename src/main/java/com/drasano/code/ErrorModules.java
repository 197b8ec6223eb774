/*
 * Holds module-partition constants and two static lookups over module codes. isValidModule
 * compares its argument with a fixed set of decoded, interned strings. getModuleDescription maps a
 * recognized code to a decoded description. The lookup switches on String.hashCode to pick one
 * candidate, confirms it with equals, then switches on the resulting index to choose the text. The
 * class has no instances and no mutable state.
 */
package com.drasano.code;

import apkmanager.stringen.v1.StringDecoder;

/**
 * 错误码模块分区分类类
 */
public final class ErrorModules {
    /**
     * Private constructor keeps the class a holder of constants and static methods only.
     */
    private ErrorModules() {}

    /**
     * 各个环境未知
     */
    public static final String UNKNOWN = "";

    /**
     * 网络模块
     */
    public static final String NETWORK = "";

    /**
     * 存储模块
     */
    public static final String STORAGE = "";

    /**
     * 初始化模块
     */
    public static final String INITIALIZATION = "";
    
    /**
     * 单聊
     */
    public static final String SINGLE_CHAT = "";

    /**
     * 组聊
     */
    public static final String GROUP_CHAT = "";

    /**
     * 媒体
     */
    public static final String MEDIA = "";

    /**
     * 消息模块
     */
    public static final String MESSAGE = "";

    /**
     * 身份认证模块
     */
    public static final String AUTHENTICATION = "";

    /**
     * 其他
     */
    public static final String OTHER = "";
    
    /**
     * 检查模块分区码是否有效
     * @param module 模块分区码
     * @return 是否有效
     */
    public static boolean isValidModule(String module) {
        // Null is rejected before any equals call; otherwise the nine comparisons stop at the
        // first match.
        if (module == null) {
            return false;
        }
        return module.equals(StringDecoder._se_v1("").intern()) ||
               module.equals(StringDecoder._se_v1("").intern()) ||
               module.equals(StringDecoder._se_v1("").intern()) ||
               module.equals(StringDecoder._se_v1("").intern()) ||
               module.equals(StringDecoder._se_v1("").intern()) ||
               module.equals(StringDecoder._se_v1("").intern()) ||
               module.equals(StringDecoder._se_v1("").intern()) ||
               module.equals(StringDecoder._se_v1("").intern()) ||
               module.equals(StringDecoder._se_v1("").intern());
    }
    
    /**
     * 根据模块分区码获取描述
     */
    public static String getModuleDescription(String module) {
        // Decoded on every call and returned for null, for a hash that matches no case, and for a
        // hash whose equals check fails.
        String unknownDescription = StringDecoder._se_v1("").intern();
        if (module == null) {
            return unknownDescription;
        }

        // 先按哈希值定位，再比对模块分区码
        int index = -1;
        // A string that shares a case's hash but differs in content fails the equals check and
        // keeps index at -1, so hash collisions cannot pick a wrong description.
        switch (module.hashCode()) {
            case 1537:
                if (module.equals(StringDecoder._se_v1("").intern())) {
                    index = 0;
                }
                break;
            case 1538:
                if (module.equals(StringDecoder._se_v1("").intern())) {
                    index = 1;
                }
                break;
            case 1539:
                if (module.equals(StringDecoder._se_v1("").intern())) {
                    index = 2;
                }
                break;
            case 1540:
                if (module.equals(StringDecoder._se_v1("").intern())) {
                    index = 3;
                }
                break;
            case 1541:
                if (module.equals(StringDecoder._se_v1("").intern())) {
                    index = 4;
                }
                break;
            case 1542:
                if (module.equals(StringDecoder._se_v1("").intern())) {
                    index = 5;
                }
                break;
            case 1543:
                if (module.equals(StringDecoder._se_v1("").intern())) {
                    index = 6;
                }
                break;
            case 1544:
                if (module.equals(StringDecoder._se_v1("").intern())) {
                    index = 7;
                }
                break;
            case 1824:
                if (module.equals(StringDecoder._se_v1("").intern())) {
                    index = 8;
                }
                break;
            default:
                break;
        }
        
        // Indexes 0 through 8 each return their own decoded description; -1 returns the unknown
        // description.
        switch (index) {
            case 0:
                return StringDecoder._se_v1("").intern();
            case 1:
                return StringDecoder._se_v1("").intern();
            case 2:
                return StringDecoder._se_v1("").intern();
            case 3:
                return StringDecoder._se_v1("").intern();
            case 4:
                return StringDecoder._se_v1("").intern();
            case 5:
                return StringDecoder._se_v1("").intern();
            case 6:
                return StringDecoder._se_v1("").intern();
            case 7:
                return StringDecoder._se_v1("").intern();
            case 8:
                return StringDecoder._se_v1("").intern();
            default:
                return unknownDescription;
        }
    }
}
