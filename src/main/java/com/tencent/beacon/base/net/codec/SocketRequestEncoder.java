/*
 * Builds a socket request package from a request entity. The entity's content is reused unchanged,
 * and its header gains the cached key from StrategyConfig when it lacks that entry.
 */
package com.tencent.beacon.base.net.codec;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.base.net.call.JceRequestEntity;
import com.tencent.beacon.config2.StrategyConfig;
import com.tencent.beacon.pack.SocketRequestPackage;

import java.util.Map;

public final class SocketRequestEncoder implements Codec<JceRequestEntity, SocketRequestPackage> {

    /**
     * Writes into the map returned by getHeader and returns that same map. An existing entry for
     * the key is never overwritten, and a null or empty cached key adds nothing.
     */
    private Map<String, String> withHeader(JceRequestEntity entity) {
        Map<String, String> map = entity.getHeader();
        String key = StringDecoder._se_v1("").intern();
        if (!map.containsKey(key)) {
            String cookies = StrategyConfig.getInstance().getCachedKey();
            if (!TextUtils.isEmpty(cookies)) {
                map.put(key, cookies);
            }
        }
        return map;
    }

    @Override
    public SocketRequestPackage convert(JceRequestEntity entity) {
        // The entity must be non-null, because getHeader is called on it before any check.
        Map<String, String> header = withHeader(entity);
        SocketRequestPackage request = new com.tencent.beacon.pack.SocketRequestPackage(header, entity.getContent());
        return request;
    }
}
