/*
 * Holds one in-memory node list in front of a separate IDNodeCacheDatabaseHelper. The list loads
 * lazily from storage and writes through on save. getCache queries storage only while the list is
 * empty, whatever tag is asked for.
 */
package com.alneno.jimsdk.dynamic.cache;

import android.content.Context;

import com.alneno.jimsdk.dynamic.model.NodeModel;

import java.util.ArrayList;
import java.util.List;

public class IDNodeCacheManage extends IDNodeCacheDatabaseHelper {
    public List<NodeModel> cache = new ArrayList<>();
    public IDNodeCacheDatabaseHelper helper;

    public IDNodeCacheManage(Context context) {
        super(context);
        this.helper = new IDNodeCacheDatabaseHelper(context);
    }

    public void clearCache(String host) {
        this.cache.clear();
        this.helper.deleteByTag(host);
    }

    public List<NodeModel> getCache(String host) {
        if (this.cache == null || this.cache.isEmpty()) {
            List se = this.helper.queryNodes(host);
            this.cache.addAll(se);
        }

        // Callers receive a copy, so adding to or sorting the result leaves the shared list
        // unchanged.
        ArrayList result = new ArrayList();
        result.addAll(this.cache);
        return result;
    }

    public void saveCache(List<NodeModel> cache) {
        this.cache.clear();
        this.cache.addAll(cache);
        // The in-memory list is replaced before the upsert, so later reads see these nodes even if
        // the database write fails.
        this.helper.insertOrUpdate(cache);
    }

    @Override
    public List queryUrls(String host) {
        return this.helper.queryUrls(host);
    }
}
