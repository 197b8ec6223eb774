/*
 * Parses a JSON object DNS response into a DnsRequest by choosing a path from the status field.
 * When the status matches the first expected value, answer entries of the requested type become
 * positive items with clamped TTLs, and when none match a single negative placeholder is returned.
 * When that answer group is absent, or the status matches a second value, the negative section is
 * used instead, but only if it exists and DNSResolver.maxNegativeCache is positive. Any other
 * outcome returns a DnsRequest with null items.
 */
package com.alibaba.pdns.resolve;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.pdns.DNSResolver;
import com.alibaba.pdns.model.DnsRequest;
import com.alibaba.pdns.model.DnsRequest.DnsRequestItem;
import com.alibaba.pdns.query.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResponseParser implements ResponseParser {

    private static final String DOMAIN_KEY = "";
    private static final String IP_KEY = "";
    private static final String TYPE_KEY = "";

    /**
     * Used as the TTL for negative-section entries whose type differs from negativeType, and it is
     * not capped by maxNegativeCache.
     */
    private static final int DEFAULT_TTL = 60; 

    private static final String AUTHORITY = "Authority";
    private static final String ANSWER = "Answer";
    private static final String TTL = "TTL";
    private static final String TYPE = "type";
    private static final String DATA = "data";
    private static final String STATUS = "Status";

    @Override
    public DnsRequest parse(String responseStr, String requestType) throws Exception {
        // Null or empty input gives null, while malformed JSON makes the JSONObject constructor
        // throw out of this method.
        if (responseStr == null || TextUtils.equals(responseStr, "")) {
            return null;
        }
        DnsRequest item = new DnsRequest();
        JSONArray jsonArray;
        JSONObject response = new JSONObject(responseStr);
        String status = response.optString(StringDecoder._se_v1("").intern());
        // The result of this comparison picks which of the two status branches below is taken.
        boolean enableDefaultTtl = TextUtils.equals(status, StringDecoder._se_v1("").intern());
        String negativeType = StringDecoder._se_v1("").intern();
        String ttlKey = StringDecoder._se_v1("").intern();
        String avoidTypeStr = StringDecoder._se_v1("").intern();
        String negativeKey = StringDecoder._se_v1("").intern();
        if (enableDefaultTtl) {
            String jsonGroupString = StringDecoder._se_v1("").intern();
            if (response.has(jsonGroupString)) {
                jsonArray = response.optJSONArray(jsonGroupString);
                // A key that is present but does not hold an array yields an empty DnsRequest
                // rather than an error.
                if (jsonArray == null) {
                    return item;
                }
                item.items = new DnsRequestItem[jsonArray.length()];
                List<DnsRequestItem> list = new ArrayList<DnsRequestItem>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject temp = jsonArray.getJSONObject(i);
                    // Entries of any other type are skipped, so the final items come only from the
                    // list and not from the array preallocated above.
                    if (requestType.equals(temp.optString(
                            avoidTypeStr))) {

                        DnsRequestItem httpDnsResponseItem = new DnsRequestItem();
                        httpDnsResponseItem.ip = temp.optString(
                                StringDecoder._se_v1("").intern());
                        int ttl = temp.optInt(ttlKey);
                        
                        int max = DNSResolver.getMaxTtlCache();
                        int min = DNSResolver.getMinTtlCache();
                        // TTLs are clamped into the configured range. For example, with min 60 and
                        // max 600, a TTL of 30 becomes 60, 900 becomes 600 and 120 is kept. A
                        // missing TTL reads as 0 and is raised to the minimum.
                        if (ttl >= max) {
                            ttl = max;
                        } else if (ttl <= min) {
                            ttl = min;
                        }
                        httpDnsResponseItem.ttl = ttl;
                        httpDnsResponseItem.type = requestType;
                        list.add(httpDnsResponseItem);
                    }
                }
                // A response with no entries of the requested type is turned into a negative
                // answer with one IP-less item that lives for maxNegativeCache, so the miss itself
                // can be cached.
                if(list.size()==0){
                    item.negative=true;
                    DnsRequest.DnsRequestItem pdnsResponseItem = new DnsRequest.DnsRequestItem();
                    pdnsResponseItem.ttl = DNSResolver.maxNegativeCache;
                    pdnsResponseItem.type = requestType;
                    list.add(pdnsResponseItem);
                }
                item.items = list.toArray(new DnsRequestItem[list.size()]);

            } else {
                // With no negative section or a non-positive maxNegativeCache, items stay null and
                // negative stays false.
                if (response.has(
                        negativeKey) && DNSResolver.maxNegativeCache > 0) {
                    jsonArray = response.optJSONArray(negativeKey);
                    if (jsonArray == null) {
                        return item;
                    }
                    item.negative = true;
                    item.items = new DnsRequestItem[jsonArray.length()];
                    List<DnsRequestItem> list = new ArrayList<DnsRequestItem>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject temp = jsonArray.getJSONObject(i);
                        DnsRequestItem pdnsResponseItem = new DnsRequestItem();
                        if (negativeType.equals(temp.optString(
                                avoidTypeStr))) {
                            int ttl = temp.optInt(ttlKey);
                            int max = DNSResolver.maxNegativeCache;

                            // Entries of negativeType are capped at maxNegativeCache. For example,
                            // with a cap of 300, a TTL of 500 becomes 300 and 120 stays 120.
                            if (ttl < max) {
                                pdnsResponseItem.ttl = ttl;
                            } else {
                                pdnsResponseItem.ttl = max;
                            }

                        } else {
                            pdnsResponseItem.ttl = DEFAULT_TTL;
                        }
                        pdnsResponseItem.type = requestType;
                        list.add(pdnsResponseItem);


                    }
                    item.items = list.toArray(new DnsRequestItem[list.size()]);
                }
            }
        } else {
            // This second status value is handled only through the negative section, using the
            // same TTL rules as the branch above.
            if (TextUtils.equals(status, StringDecoder._se_v1("").intern()) ) {
                if(  response.has(
                        negativeKey) && DNSResolver.maxNegativeCache>0){
                    jsonArray = response.optJSONArray(negativeKey);
                    if (jsonArray == null) {
                        return item;
                    }
                    item.negative = true;
                    item.items = new DnsRequestItem[jsonArray.length()];
                    List<DnsRequestItem> list = new ArrayList<DnsRequestItem>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject temp = jsonArray.getJSONObject(i);
                        DnsRequestItem pdnsResponseItem = new DnsRequestItem();
                        if (negativeType.equals(temp.optString(
                                avoidTypeStr))) {
                            int ttl = temp.optInt(ttlKey);
                            int max = DNSResolver.maxNegativeCache;

                            if (ttl < max) {
                                pdnsResponseItem.ttl = ttl;
                            } else {
                                pdnsResponseItem.ttl = max;
                            }

                        } else {
                            pdnsResponseItem.ttl = DEFAULT_TTL;
                        }
                        pdnsResponseItem.type = requestType;
                        list.add(pdnsResponseItem);


                    }
                    item.items = list.toArray(new DnsRequestItem[list.size()]);
                }
            }
        }
        return item;
    }


    /**
     * Array-shaped responses are not handled by this parser, and null is returned for them.
     */
    @Override
    public DnsRequest parseArray(String responseStr, String requestType) throws Exception {
        return null;
    }

}
