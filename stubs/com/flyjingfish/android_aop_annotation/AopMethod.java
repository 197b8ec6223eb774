/*
 * Stand-in for AndroidAOP's AopMethod (AndroidAOP is not served): the woven method; a() is its name
 * (getName under the name its callers use).
 */
package com.flyjingfish.android_aop_annotation;

import java.lang.reflect.Method;

public final class AopMethod {
    private final Method method;

    public AopMethod(Method method) {
        this.method = method;
    }

    public String a() {
        return method.getName();
    }
}
