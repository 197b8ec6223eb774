/*
 * Reports the outcome of a DNS lookup as a JSON body to a path obtained from StringDecoder. The
 * fields cover the public IP, client type, timing, requested domain, returned record, success
 * flag, decoded content and failure reason.
 */
package com.alneno.base.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class DnsReportApi implements IRequestApi, IRequestType {

    private String publicIp;

    private int clientType;

    private String createTime;

    private long resolutionDuration;

    private String requestedDomain;

    private String returnRecord;

    private int isResolvedSuccess;

    private String decodedContent;

    private String resolutionFailureReason;


    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
