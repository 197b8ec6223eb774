/*
 * Base log record holding network type, IP, source tag, content and extension info, each filled by
 * a setter. The time is stamped once when the object is created. The fields are protected so
 * subclasses can read them, since no getters exist.
 */
package com.drasano.entity;

import apkmanager.stringen.v1.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogBaseEntity {
    protected String netType;     // 网络类型
    protected String netIp;       // 当前网络IP
    protected String logTag;      // 来源标签
    protected String logContent;  // 日志内容
    protected String logExtInfo;  // 日志扩展字段
    /**
     * This is set in the field initializer, so it records when the instance was built, not when
     * the setters ran. Locale.ENGLISH keeps any month or day names fixed whatever the device
     * locale is.
     */
    protected String logTime = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.ENGLISH).format(new Date());  // 日志记录时间

    public void setNetType(String netType) { this.netType = netType; }

    public void setNetIp(String netIp) { this.netIp = netIp; }

    public void setLogTag(String logTag) { this.logTag = logTag; }

    public void setLogContent(String logContent) { this.logContent = logContent; }

    public void setLogExtInfo(String logExtInfo) { this.logExtInfo = logExtInfo; }
}
