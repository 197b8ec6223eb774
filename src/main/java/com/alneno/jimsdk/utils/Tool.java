/*
 * Shared constants for request building: query-string templates that take a language code,
 * device-type values, and the names of HTTP headers for timestamp, version, signature, device,
 * session, token, organization and language.
 */
package com.alneno.jimsdk.utils;

public interface Tool {
    /**
     * The %s takes the language, so String.format(URL_PRIVACY, "en") gives "?showType=1&lan=en".
     * showType 1 and 2 tell the two templates apart.
     */
    String URL_PRIVACY = "?showType=1&lan=%s";
    String URL_SERVICE = "?showType=2&lan=%s";
    String DEVICE_ANDROID = "ANDROID";
    String DEVICE_IOS = "";
    String ORG_NAME = "";
    String agree = "agree";

    /**
     * 时间戳
     */
    String HEADER_TIME_STAMP = "timestamp";
    /**
     * 当前版本号
     */
    String HEADER_VERSION = "version";
    /**
     * 请求签名
     */
    String HEADER_SIGNATURE = "signature";
    /**
     * 设备类型
     */
    String HEADER_DEVICE = "deviceType";
    /**
     * 设备UUID
     */
    String HEADER_DEVICE_ID = "deviceUuid";
    /**
     * 设备密钥
     */
    String HEADER_DEVICE_SECRET = "deviceSecret";
    /**
     * 设备信息
     */
    String HEADER_DEVICE_INFO = "deviceInfo";
    /**
     * 会话ID
     */
    String HEADER_CONID = "conid";
    String HEADER_ZTID = "ZTID";
    /**
     * token
     */
    String HEADER_TOKEN = "token";
    /**
     * 所属组织
     */
    String HEADER_ORG_NAME = "orgName";

    /**
     * 语言
     */
    public static final String HEADER_LANGUAGE = "Accept-Language";
}
