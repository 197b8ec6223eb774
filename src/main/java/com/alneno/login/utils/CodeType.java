package com.alneno.login.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 验证码类型
 */
public class CodeType {
    /**
     * 验证码类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{

    }
}
