package com.owen.im.internal.connect.http.request;

/**
 * 请求参数的提交方式
 */
public enum ParamType {
    JSON,
    FORM
}
