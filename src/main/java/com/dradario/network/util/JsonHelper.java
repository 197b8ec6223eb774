package com.dradario.network.util;

import apkmanager.stringen.v1.StringDecoder;

import java.util.List;

/**
 * JSON 构建工具
 *
 * 提供通用的 JSON 数组构建工具方法。
 *
 */
public class JsonHelper {

    /**
     * 构建 JSON 数组字符串（元素不加包裹）
     *
     * 功能说明：
     * - 依次拼接每个元素的字符串表示，元素之间插入分隔符
     * - null 元素以与 null 列表相同的占位字符串表示
     * - 预先估算容量，减少内存分配
     *
     * 注意：
     * - 直接使用对象的字符串表示
     * - 不进行任何转义处理
     *
     * @param list 元素列表
     * @return JSON 数组字符串
     */
    public static String toJsonArray(List<?> list) {
        if (list == null) {
            return StringDecoder._se_v1("").intern();
        }
        if (list.isEmpty()) {
            return StringDecoder._se_v1("").intern();
        }
        // 预估容量
        StringBuilder sb = new StringBuilder(Math.max(64, list.size() * 100 + 2));
        sb.append(StringDecoder._se_v1("").intern());
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(StringDecoder._se_v1("").intern());
            }
            Object item = list.get(i);
            sb.append(item == null ? StringDecoder._se_v1("").intern() : item.toString());
        }
        sb.append(StringDecoder._se_v1("").intern());
        return sb.toString();
    }

    /**
     * 将对象转换为字符串
     *
     * 功能说明：
     * - 提供 null 安全的字符串转换
     * - 对象为 null 时返回固定的占位字符串
     * - 对象不为 null 时调用其 toString() 方法
     */
    public static String nullSafeToString(Object value) {
        return value == null ? StringDecoder._se_v1("").intern() : value.toString();
    }

    /**
     * 构建元素带包裹的 JSON 数组字符串（用于字符串类型）
     *
     * 功能说明：
     * - 每个非 null 元素前后各拼接同一包裹字符串
     * - null 元素以与 null 列表相同的占位字符串表示，不加包裹
     * - 预先估算容量，减少内存分配
     *
     * 注意：
     * - 不处理字符串中的特殊字符
     *
     * @param list 字符串列表
     * @return JSON 字符串数组格式
     */
    public static String toQuotedJsonArray(List<String> list) {
        if (list == null) {
            return StringDecoder._se_v1("").intern();
        }
        if (list.isEmpty()) {
            return StringDecoder._se_v1("").intern();
        }
        // 预估容量
        StringBuilder sb = new StringBuilder(Math.max(64, list.size() * 35 + 2));
        sb.append(StringDecoder._se_v1("").intern());
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(StringDecoder._se_v1("").intern());
            }
            String item = list.get(i);
            if (item == null) {
                sb.append(StringDecoder._se_v1("").intern());
            } else {
                String quote = StringDecoder._se_v1("").intern();
                sb.append(quote).append(item).append(quote);
            }
        }
        sb.append(StringDecoder._se_v1("").intern());
        return sb.toString();
    }

}
