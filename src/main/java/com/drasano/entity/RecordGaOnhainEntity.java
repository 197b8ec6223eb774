/*
 * Fields for two time strings, request content and a connection error. No constructor or accessors
 * are declared.
 */
package com.drasano.entity;

public class RecordGaOnhainEntity {
    private String recordTime;        // 异常的时间
    private String recordSimpleTime;  // 简化的时间
    private String content;           // 请求内容
    private String connectError;      // 连接异常
}
