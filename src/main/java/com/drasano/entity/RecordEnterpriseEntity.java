/*
 * Record of a start-up stage, holding boot info, error code, error description and an id, each
 * filled by a setter. A full time stamp and a short one are taken at construction. Only the short
 * stamp can be read back from this class.
 */
package com.drasano.entity;

import apkmanager.stringen.v1.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordEnterpriseEntity {
    private String recordTime;    // 日志产生时间
    private String recordSimpleTime;    // 简化的日志产生时间
    private String bootInfo;      // 启动阶段的信息
    private String errorCode;     // 错误码
    private String errorInfo;     // 错误描述
    private String id;            // 唯一id
    private String results;          // 结果

    public void setBootInfo(String bootInfo) { this.bootInfo = bootInfo; }

    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }

    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo ; }

    public void setId(String id) { this.id = id; }

    public RecordEnterpriseEntity() {
        // Each stamp builds its own SimpleDateFormat from a decoded pattern and its own new
        // Date(), so the two can differ by the time between the calls.
        recordTime = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.ENGLISH).format(new Date());
        recordSimpleTime = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.ENGLISH).format(new Date());
    }

    /**
     * Returns the short stamp fixed in the constructor; it is never null after construction.
     */
    public String getRecordSimpleTime() {
        return recordSimpleTime;
    }
}
