/*
 * Turns a JSON array response into a DnsRequest whose items each carry one array element as the
 * IP, the requested type and DNSResolver's minimum cache TTL. parse always returns null here, so
 * only parseArray produces results.
 */
package com.alibaba.pdns.resolve;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.pdns.DNSResolver;
import com.alibaba.pdns.log.Logger;
import com.alibaba.pdns.model.DnsRequest;
import com.alibaba.pdns.model.DnsRequest.DnsRequestItem;
import com.alibaba.pdns.query.ResponseParser;

import org.json.JSONArray;

public class JsonArrayParser implements  ResponseParser {


    @Override
    public DnsRequest parse(String responseStr, String requestType) throws Exception {
        return null;
    }

    @Override
    public DnsRequest parseArray(String responseStr, String requestType) throws Exception {
        // A null response gives null, an array of zero length gives a non-negative DnsRequest with
        // an empty items array, and malformed JSON throws from the JSONArray constructor.
        if(responseStr==null){
            return null;
        }
        DnsRequest item = new DnsRequest();
        JSONArray jsonArray = new JSONArray(responseStr);
        Logger.e(StringDecoder._se_v1("").intern(),responseStr);
        item.negative = false;
		if (jsonArray.toString() == null ||
                "".equals(jsonArray.toString())) {
            return item;
        }
        item.items = new DnsRequestItem[jsonArray.length()];
		int defaultTtl=DNSResolver.getMinTtlCache();
        for (int i = 0; i < jsonArray.length(); i++) {
            item.items[i] = new DnsRequestItem();
            item.items[i].ip = jsonArray.optString(i);
			item.items[i].type = requestType;
			item.items[i].ttl = defaultTtl;
        }
        return item;
    }

}
