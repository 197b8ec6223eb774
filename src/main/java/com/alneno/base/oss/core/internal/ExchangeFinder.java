/*
 * Keeps pending exchanges in a HashMap keyed by object key; remove both looks up and unregisters,
 * so a stored exchange is taken at most once.
 */
package com.alneno.base.oss.core.internal;

import java.util.HashMap;
import java.util.Map;

public class ExchangeFinder {
    public Map<String, Exchange> exchanges = new HashMap<>();

    public void put(String obectKey, Exchange exchange) {
        exchanges.put(obectKey, exchange);
    }

    public Exchange remove(String objectKey) {
        return exchanges.remove(objectKey);
    }
}
