/*
 * Header describing the device and the app for a log file. Manufacturer, model and SDK level are
 * read from android.os.Build when an instance is created. App version and carrier names arrive
 * through setters and stay null until those are called.
 */
package com.drasano.entity;

import android.os.Build;

import apkmanager.stringen.v1.StringDecoder;

public class LogFileHeaderEntity {
    /**
     * Evaluated once per instance in the field initializer. MANUFACTURER and MODEL are joined with
     * a decoded separator between them.
     */
    private String deviceBrand = Build.MANUFACTURER + StringDecoder._se_v1("").intern() + Build.MODEL;         // 设备品牌（MANUFACTURER + MODEL）
    /**
     * SDK_INT is an int, so String.valueOf stores it as text; for example, 33 becomes "33".
     */
    private String deviceOsVersion = String.valueOf(Build.VERSION.SDK_INT);                 // 系统版本（SDK_INT）
    private String appVersionCode;    // 内部版本号
    private String appVersionName;    // 外部版本名称
    private String operatorName;      // NET运营商的名称
    private String simOperator;       // SIM卡的NET运营商的名称

    public void setAppVersionCode(String appVersionCode) { this.appVersionCode = appVersionCode; }

    public void setAppVersionName(String appVersionName) { this.appVersionName = appVersionName; }

    public void setOperatorName(String operatorName) { this.operatorName = operatorName; }

    public void setSimOperator(String simOperator) { this.simOperator = simOperator; }
}
