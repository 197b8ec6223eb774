package com.dradario.network.util;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.drasano.Logger;

import java.util.UUID;

/**
 * 签名工具类
 *
 * 功能说明：
 * - 提供签名相关的工具方法
 * - 生成随机唯一标识符
 * - 加密敏感数据
 * - 构建签名字符串
 *
 */
public class SignatureUtils {

    /**
     * 生成随机唯一 ID
     *
     * 功能说明：
     * - 生成随机 UUID 并移除其中的指定字符
     *
     * @return 处理后的 UUID 字符串
     */
    public static String generateRandomId() {
        return UUID.randomUUID().toString().replace(StringDecoder._se_v1("").intern(), "");
    }

    /**
     * 加密敏感数据
     *
     * 功能说明：
     * - 使用 AES 加密算法
     * - 输入为空或加密失败时返回 null
     * - 记录加密过程的日志
     *
     * @param plainText 明文
     * @return 加密后的密文，失败时返回 null
     */
    public static String encrypt(String plainText) {
        if (TextUtils.isEmpty(plainText)) {
            Logger.logWarnWithTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return null;
        }
        try {
            String encrypted = AesEncryptUtils.encrypt(plainText);
            Logger.logDebugRaw(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return encrypted;
        } catch (Exception e) {
            Logger.logTraceWithTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
            return null;
        }
    }

    /**
     * 构建签名字符串
     *
     * 功能说明：
     * - 将所有签名相关参数按顺序拼接
     * - 验证所有必需字符串参数不为空
     * - 生成最终的签名原始字符串
     *
     * 签名字符串格式：
     * appId + sdkVersionCode + algorithm + signatureVersion + sdkVersion + timestamp + nonce
     *
     * @param appId 应用 ID
     * @param sdkVersionCode SDK 版本号
     * @param algorithm 签名算法
     * @param signatureVersion 签名版本
     * @param sdkVersion SDK 版本名称
     * @param timestamp 时间戳
     * @param nonce 随机数
     * @return 签名字符串，失败时返回 null
     */
    public static String buildSignString(String appId, int sdkVersionCode,
                                         String algorithm, String signatureVersion,
                                         String sdkVersion, long timestamp, String nonce) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(algorithm) ||
            TextUtils.isEmpty(signatureVersion) || TextUtils.isEmpty(sdkVersion) ||
            TextUtils.isEmpty(nonce)) {
            Logger.logWarnWithTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return null;
        }
        String signString = appId + sdkVersionCode + algorithm +
                signatureVersion + sdkVersion + timestamp + nonce;
        Logger.logDebugRaw(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + signString);
        return signString;
    }

}
