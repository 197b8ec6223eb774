/*
 * Collects the failures of one connection attempt by stage: OSS, HTTP, TCP, first DNS, DNS and
 * independent DNS, each a list of RaceFailure, alongside an ErrorCodeBuilder tied to one module.
 * All seven fields are final and set once in the constructor, so callers never replace them.
 * Instead they change the lists and builder the getters return. toString builds the error code and
 * renders each list as a JSON array.
 */
package com.dradario.network.entity;

import apkmanager.stringen.v1.StringDecoder;

import com.dradario.network.race.base.RaceFailure;
import com.dradario.network.util.JsonHelper;
import com.drasano.code.ErrorCodeBuilder;

import java.util.ArrayList;
import java.util.List;

public class ConnectErrorEntity {

    private final List<RaceFailure> dnsFailure;
    private final ErrorCodeBuilder errorCodeBuilder;
    private final List<RaceFailure> firstDnsFailure;
    private final List<RaceFailure> httpFailure;
    private final List<RaceFailure> independentlyDnsFailure;
    private final List<RaceFailure> ossFailure;
    private final List<RaceFailure> tcpFailure;

    public ConnectErrorEntity() {
        // Callers get this same builder instance from getErrorCodeBuilder, so whatever they set on
        // it is in place when toString calls build.
        errorCodeBuilder = ErrorCodeBuilder.create().withModule(StringDecoder._se_v1("").intern());
        // Every list starts empty, never null, so a getter's result can be added to directly and
        // toString never receives a null list from these fields.
        ossFailure = new ArrayList<>();
        httpFailure = new ArrayList<>();
        tcpFailure = new ArrayList<>();
        firstDnsFailure = new ArrayList<>();
        dnsFailure = new ArrayList<>();
        independentlyDnsFailure = new ArrayList<>();
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this entity.
     */
    public List<RaceFailure> getDnsFailure() {
        return dnsFailure;
    }

    public ErrorCodeBuilder getErrorCodeBuilder() {
        return errorCodeBuilder;
    }

    public List<RaceFailure> getFirstDnsFailure() {
        return firstDnsFailure;
    }

    public List<RaceFailure> getHttpFailure() {
        return httpFailure;
    }

    public List<RaceFailure> getIndependentlyDnsFailure() {
        return independentlyDnsFailure;
    }

    public List<RaceFailure> getOssFailure() {
        return ossFailure;
    }

    public List<RaceFailure> getTcpFailure() {
        return tcpFailure;
    }

    @Override
    public String toString() {
        // build runs on every call, so the code reflects the builder's state at that moment. The
        // lists are written OSS first, an order that differs from their declaration.
        return new StringBuilder(1024)
            .append(StringDecoder._se_v1("").intern())
            .append(errorCodeBuilder.build())
            .append(StringDecoder._se_v1("").intern())
            .append(JsonHelper.toJsonArray(ossFailure))
            .append(StringDecoder._se_v1("").intern())
            .append(JsonHelper.toJsonArray(httpFailure))
            .append(StringDecoder._se_v1("").intern())
            .append(JsonHelper.toJsonArray(tcpFailure))
            .append(StringDecoder._se_v1("").intern())
            .append(JsonHelper.toJsonArray(firstDnsFailure))
            .append(StringDecoder._se_v1("").intern())
            .append(JsonHelper.toJsonArray(dnsFailure))
            .append(StringDecoder._se_v1("").intern())
            .append(JsonHelper.toJsonArray(independentlyDnsFailure))
            .append(StringDecoder._se_v1("").intern())
            .toString();
    }

}
