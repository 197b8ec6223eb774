/*
 * Serializable holder for startup connection data: a storage result, a config-interface result, a
 * TCP address and TCP list, an IM server list and an id-exists flag. Values are only stored and
 * returned by plain accessors, with no checks and no copying. toString joins every field with
 * decoded text pieces. Java serialization of this object succeeds only if the entity types and the
 * list implementation it holds are serializable too.
 */
package com.alneno.jimsdk.model;

import apkmanager.stringen.v1.StringDecoder;

import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.RaceHttpResultEntity;
import com.dradario.network.entity.RaceOssResultEntity;

import java.io.Serializable;
import java.util.List;

public class BootInfo implements Serializable {
    private RaceOssResultEntity mOssInfo;          // OSS连接信息
    private RaceHttpResultEntity mConfigInfo;      // 配置接口连接信息
    private String mTcpAddress;
    /**
     * setTcpList stores the caller's list itself, so later changes made through either reference
     * show up in both places.
     */
    private List<String> mTcpList;
    private IMServerListEntity mIMServerListEntity;
    private boolean idExist;


    public RaceHttpResultEntity getConfigInfo() {
        return mConfigInfo;
    }

    public IMServerListEntity getIMServerListEntity() {
        return mIMServerListEntity;
    }


    public RaceOssResultEntity getOssInfo() {
        return mOssInfo;
    }


    public String getTcpAddress() {
        return mTcpAddress;
    }

    public List<String> getTcpList() {
        return mTcpList;
    }


    public boolean isIdExist() {
        return idExist;
    }

    public void setConfigInfo(RaceHttpResultEntity configInfo) {
        mConfigInfo = configInfo;
    }

    public void setIMServerListEntity(IMServerListEntity IMServerListEntity) {
        mIMServerListEntity = IMServerListEntity;
    }


    public void setIdExist(boolean idExist) {
        this.idExist = idExist;
    }

    public void setOssInfo(RaceOssResultEntity ossInfo) {
        mOssInfo = ossInfo;
    }

    public void setTcpAddress(String tcpAddress) {
        mTcpAddress = tcpAddress;
    }

    public void setTcpList(List<String> tcpList) {
        mTcpList = tcpList;
    }

    @Override
    public String toString() {
        // Null fields print as "null" through string concatenation instead of throwing.
        return StringDecoder._se_v1("").intern() + mOssInfo +
                StringDecoder._se_v1("").intern() + mConfigInfo +
                StringDecoder._se_v1("").intern() + mTcpAddress + "" +
                StringDecoder._se_v1("").intern() + mTcpList +
                StringDecoder._se_v1("").intern() + mIMServerListEntity +
                StringDecoder._se_v1("").intern() + idExist +
                "";
    }
}
