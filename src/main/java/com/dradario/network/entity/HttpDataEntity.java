/*
 * Generic response envelope with a numeric code, a payload of type T, a message and a trace id,
 * filled by Gson and read through getters, since no setters exist.
 */
package com.dradario.network.entity;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.annotations.SerializedName;
import com.dradario.network.util.JsonHelper;

public class HttpDataEntity<T> {

    private int code;
    private T data;
    /**
     * Gson fills this field from a "msg" key, or from "message" when that name appears instead.
     */
    @SerializedName(value = "msg", alternate = "message")
    private String message;
    private String traceId;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the same value as getMessage, under the msg name.
     */
    public String getMsg() {
        return message;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * Succeeds only when code is exactly 10000. Any other value counts as failure, including the
     * default 0 when the key is absent.
     */
    public boolean isSucceed() {
        return code == 10000;
    }

    @Override
    public String toString() {
        // code, message and traceId are appended directly, while data goes through
        // JsonHelper.nullSafeToString.
        return new StringBuilder(512)
            .append(StringDecoder._se_v1("").intern())
            .append(code)
            .append(StringDecoder._se_v1("").intern())
            .append(message)
            .append(StringDecoder._se_v1("").intern())
            .append(traceId)
            .append(StringDecoder._se_v1("").intern())
            .append(JsonHelper.nullSafeToString(data))
            .append(StringDecoder._se_v1("").intern())
            .toString();
    }

}
