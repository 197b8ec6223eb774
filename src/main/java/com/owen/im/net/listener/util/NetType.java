package com.owen.im.net.listener.util;

/**
 * 网络类型；AUTO 用于注解，表示任意网络变化
 */
public enum NetType {
    AUTO,
    NONE,
    WIFI,
    TYPE2G,
    TYPE3G,
    TYPE4G,
    TYPE5G
}
