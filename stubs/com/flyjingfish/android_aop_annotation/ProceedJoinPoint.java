/*
 * Stand-in for AndroidAOP's ProceedJoinPoint (AndroidAOP is not served), with the names its callers
 * use: field a the call's arguments, b the target object, c the target class, a() the target method.
 */
package com.flyjingfish.android_aop_annotation;

import java.lang.reflect.Method;

public final class ProceedJoinPoint {
    public final Object[] a;
    public final Object b;
    public final Class<?> c;
    private final AopMethod method;

    public ProceedJoinPoint(Class<?> targetClass, Object target, Method method, Object[] args) {
        this.a = args;
        this.b = target;
        this.c = targetClass;
        this.method = new AopMethod(method);
    }

    public AopMethod a() {
        return method;
    }
}
