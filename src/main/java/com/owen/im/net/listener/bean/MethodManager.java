package com.owen.im.net.listener.bean;

import com.owen.im.net.listener.util.NetType;

import java.lang.reflect.Method;

/**
 * 一个 @Network 方法：参数类型、关注的网络类型、方法本身
 */
public class MethodManager {
    private final Class<?> type;
    private final NetType netType;
    private final Method method;

    public MethodManager(Class<?> type, NetType netType, Method method) {
        this.type = type;
        this.netType = netType;
        this.method = method;
    }

    public Class<?> getType() {
        return type;
    }

    public NetType getNetType() {
        return netType;
    }

    public Method getMethod() {
        return method;
    }
}
