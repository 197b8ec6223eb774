/*
 * Holds one connection configuration: the TCP and HTTP race results, the IM server list, the
 * collected connect errors, three string settings and a list of HTTP URLs. It is a mutable holder
 * filled through setters and read through getters. No method checks or copies what it is given, so
 * the entities and the list stay shared with whoever set them. toString joins every field into one
 * string, each value placed between segments produced by StringDecoder.
 */
package com.dradario.network.entity;

import apkmanager.stringen.v1.StringDecoder;

import com.dradario.network.util.JsonHelper;

import java.util.List;

public class ConnectConfigEntity {

    private RaceTcpResultEntity racTcpResult;
    private RaceHttpResultEntity racHttpResult;
    private IMServerListEntity imServerList;
    private ConnectErrorEntity connectError;
    private String navigationMode;
    private String source;
    private String configKey;
    private List<String> httpUrls;

    public String getConfigKey() {
        return configKey;
    }

    public ConnectErrorEntity getConnectError() {
        return connectError;
    }

    public List<String> getHttpUrls() {
        return httpUrls;
    }

    public IMServerListEntity getImServerList() {
        return imServerList;
    }

    public String getNavigationMode() {
        return navigationMode;
    }

    public RaceHttpResultEntity getRacHttpResult() {
        return racHttpResult;
    }

    public RaceTcpResultEntity getRacTcpResult() {
        return racTcpResult;
    }

    public String getSource() {
        return source;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public void setConnectError(ConnectErrorEntity connectError) {
        this.connectError = connectError;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up here and in toString.
     */
    public void setHttpUrls(List<String> httpUrls) {
        this.httpUrls = httpUrls;
    }

    public void setImServerList(IMServerListEntity imServerList) {
        this.imServerList = imServerList;
    }

    public void setNavigationMode(String navigationMode) {
        this.navigationMode = navigationMode;
    }

    public void setRacHttpResult(RaceHttpResultEntity racHttpResult) {
        this.racHttpResult = racHttpResult;
    }

    public void setRacTcpResult(RaceTcpResultEntity racTcpResult) {
        this.racTcpResult = racTcpResult;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        // Appends the fields in declaration order, from racTcpResult to httpUrls, with a
        // StringDecoder segment before each value and one closing segment. Each field, including
        // the list and the plain strings, goes through JsonHelper.nullSafeToString rather than
        // being appended directly. 2048 is only the starting capacity, and the builder grows if
        // the text is longer.
        return new StringBuilder(2048)
            .append(StringDecoder._se_v1("").intern())
            .append(JsonHelper.nullSafeToString(racTcpResult))
            .append(StringDecoder._se_v1("").intern())
            .append(JsonHelper.nullSafeToString(racHttpResult))
            .append(StringDecoder._se_v1("").intern())
            .append(JsonHelper.nullSafeToString(imServerList))
            .append(StringDecoder._se_v1("").intern())
            .append(JsonHelper.nullSafeToString(connectError))
            .append(StringDecoder._se_v1("").intern())
            .append(JsonHelper.nullSafeToString(navigationMode))
            .append(StringDecoder._se_v1("").intern())
            .append(JsonHelper.nullSafeToString(source))
            .append(StringDecoder._se_v1("").intern())
            .append(JsonHelper.nullSafeToString(configKey))
            .append(StringDecoder._se_v1("").intern())
            .append(JsonHelper.nullSafeToString(httpUrls))
            .append(StringDecoder._se_v1("").intern())
            .toString();
    }

}
