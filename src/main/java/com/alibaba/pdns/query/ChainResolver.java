/*
 * Resolves a host by asking an ordered chain of resolvers, DomainResolver's shared instance first
 * and then a new LocalDnsResolver, and returns the first usable answer. Before each attempt it
 * checks account verification, internet capability and host validity. Every failure, including a
 * thrown exception or error, ends with a null result.
 */
package com.alibaba.pdns.query;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.pdns.AccountVerifier;
import com.alibaba.pdns.DNSResolver;
import com.alibaba.pdns.MsgTopCollector;
import com.alibaba.pdns.log.HttpDnsLog;
import com.alibaba.pdns.log.Logger;
import com.alibaba.pdns.model.DnsRequest;
import com.alibaba.pdns.net.connectivity.NetworkState;
import com.alibaba.pdns.resolve.DomainResolver;
import com.alibaba.pdns.resolve.LocalDnsResolver;

import java.util.ArrayList;

public class ChainResolver implements HostResolver {
    /**
     * List order is priority order, because resolve returns the first acceptable result.
     */
    public ArrayList<Resolver> parsers = new ArrayList<Resolver>();


    public ChainResolver() {

        parsers.add(DomainResolver.getInstance());
        parsers.add(new LocalDnsResolver());

    }

    @Override
    public DnsRequest resolve(String reqHost, String type) {
        String msg = StringDecoder._se_v1("").intern();
        try {
            for (Resolver resolver : parsers) {
                if (!AccountVerifier.verify(DNSResolver.getAccountId())) {
                    HttpDnsLog.d( msg);
                    // The thrown exception is caught by the handler below, so a failed account
                    // check also yields null to the caller.
                    throw new RuntimeException(msg);
                }
                if(!NetworkState.NetworkHelper.hasInternetCapability()) {
                    Logger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    HttpDnsLog.d(StringDecoder._se_v1("").intern());
                    // Missing internet capability is counted per ISP, host and type, and it ends
                    // the whole chain instead of trying the next resolver.
                    DNSResolver.getDomainStats(DNSResolver.sdkStartUpISP,reqHost,type).noNetworkCount.incrementAndGet();
                    return null;
                }
                if(!MsgTopCollector.isValidHost(reqHost)){
                    return null;
                }
                //Returns only when the request succeeds
                DnsRequest resItem = resolver.resolve(reqHost, type, 0);
                if (resItem != null) {
                    resItem.isp = DNSResolver.sdkStartUpISP;
                    // A result counts only if it is negative or has at least one item. For
                    // example, a non-negative result with an empty items array falls through to
                    // LocalDnsResolver.
                    if (resItem.negative || (resItem.items != null && resItem.items.length != 0)) {
                        return resItem;
                    }
                }

            }
        } catch (Exception e) {
            if (Logger.IS_DEBUG) e.printStackTrace();
        } catch (Error e) {
            if (Logger.IS_DEBUG) e.printStackTrace();
        }
        return null;
    }


}
