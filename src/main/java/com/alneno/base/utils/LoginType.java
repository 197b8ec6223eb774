/*
 * Holds a login-type annotation whose source-only retention means the compiler drops it.
 */
package com.alneno.base.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 登录类型
 */
public class LoginType {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
