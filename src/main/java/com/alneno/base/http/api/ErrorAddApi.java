/*
 * Reports a failed operation to the server. Each new instance fills its device brand, OS version
 * and release fields from android.os.Build at construction. Callers chain setters for device id,
 * user uid, ztid, operation api, parameters and version. The object then goes as a JSON body to a
 * path obtained from StringDecoder. Because it is Serializable, an instance can be written with
 * Java serialization before it is sent.
 */
package com.alneno.base.http.api;

import android.os.Build;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;

/**
 * 功能：操作错误上报
 */
public class ErrorAddApi implements IRequestApi, IRequestType, Serializable {

    @NonNull
    @Override
    public String getApi() {
        // Interned, so repeated calls return the same String instance.
        return StringDecoder._se_v1("").intern();
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /** 错误记录ID */
    private int id;
    /** 设备ID */
    private String deviceId;
    /** 设备类型 */
    private String device = StringDecoder._se_v1("").intern();
    /** 设备品牌 */
    private String deviceBrand = Build.MANUFACTURER;
    /** 设备系统版本 */
    private String deviceOsVersion = String.valueOf(Build.VERSION.SDK_INT);
    /** 设备版本 */
    private String deviceVersion = android.os.Build.VERSION.RELEASE;
    /** 用户UID */
    private String userUid;
    /** 中台ID */
    private String ztid;
    /** 操作步骤 */
    private String oprStep;
    /** 操作接口名 */
    private String oprApi;
    /** 操作参数 */
    private String oprParams;
    /** 错误时间 */
    private int errorTime;
    /** 上报时间 */
    private int reportTime;
    /** 页面地址 */
    private String errorPath;
    /** 搜索内容 */
    private String searchContent;
    /** 网络类型 */
    private String networkType;
    /** 网络速度 */
    private String networkSpeed;
    /** 错误 ID */
    private String errorIds;
    /** 客户端 IP */
    private String ip;
    /** 客户端版本 */
    private String version;
    /** 页码 */
    private int pageNum;
    /** 页面大小 */
    private int pageSize;


    /**
     * Setters exist for only six fields; the rest keep their initial values: Build data, interned
     * decoded text for device, 0 for the ints and null for the other Strings. For example, SDK_INT
     * 34 is stored as the text 34.
     */
    public ErrorAddApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public ErrorAddApi setOprApi(String oprApi) {
        this.oprApi = oprApi;
        return this;
    }

    public ErrorAddApi setOprParams(String oprParams) {
        this.oprParams = oprParams;
        return this;
    }

    public ErrorAddApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public ErrorAddApi setVersion(String version) {
        this.version = version;
        return this;
    }

    public ErrorAddApi setZtid(String ztid) {
        this.ztid = ztid;
        return this;
    }
}
