/*
 * Keeps a ranked pool of node URLs per task id and hands them out one at a time. putNodes seeds or
 * resets the pool from a URL list and starts a repeating ScheduleTask over it. loadNodes filters
 * and ranks the cached nodes, and nextUrl returns the best one not yet handed out, recording it in
 * usedUrls until clearNodes or onNodesUpdated empties that set. init must run before the first
 * getInstance, because the constructor needs the stored Context.
 */
package com.alneno.jimsdk.dynamic;

import android.content.Context;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.jimsdk.dynamic.cache.IDNodeCacheManage;
import com.alneno.jimsdk.dynamic.callback.RefreshNodeCallback;
import com.alneno.jimsdk.dynamic.model.ConcurrentHashSet;
import com.alneno.jimsdk.dynamic.model.NodeModel;
import com.alneno.jimsdk.dynamic.schedule.ScheduleTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.stream.Collectors;

public class IDNodeCache {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    public static volatile IDNodeCache instance;
    public static Object lock = new Object();
    public static Context appContext;
    public RefreshNodeCallback callback;
    public IDNodeCacheManage manage = null;
    /**
     * URLs already returned by nextUrl, shared by every task id rather than kept per task.
     */
    public ConcurrentHashSet<String> usedUrls = new ConcurrentHashSet<>();
    public Timer timer;

    public static boolean isAvailable(NodeModel node) {
        return check(node);
    }

    public IDNodeCache() {
        if (appContext == null) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        } else {
            this.manage = new IDNodeCacheManage(appContext);
        }
    }

    public static IDNodeCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new IDNodeCache();
                }
            }
        }

        return instance;
    }

    public static void init(Context context) {
        appContext = context;
    }

    public static boolean check(NodeModel model) {
        // A node is usable only with a count above zero and its succeeded flag set, so a succeeded
        // node with count 0 is skipped.
        return model.getCount() > 0 && model.getSucceeded();
    }

    /**
     * Multiset equality: equal sizes and equal occurrence counts for every element of list1, so
     * order is ignored but duplicates matter; for example [a, a, b] against [a, b, b] fails on a,
     * which occurs 2 times versus 1.
     */
    public final boolean sameContents(List<String> list1, List<String> list2) {
        if (list1.size() != list2.size()) {
            return false;
        } else {
            Iterator iterator = list1.iterator();

            String item;
            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                item = (String) iterator.next();
            } while (Collections.frequency(list1, item) == Collections.frequency(list2, item));

            return false;
        }
    }

    public void clearNodes() {
        this.usedUrls.clear();
    }

    /**
     * Walks the ranked list and returns the first URL that is neither in usedUrls nor equal to
     * currentOne, marking it used. Returns null when nothing qualifies, so once every URL has been
     * handed out, callers get null until the used set is cleared.
     */
    public String nextUrl(String taskId, String currentOne) {
        List list = this.loadNodes(taskId);
        if (list.isEmpty()) {
            Log.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return null;
        } else {
            Iterator iterator = list.iterator();

            String url;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                NodeModel model = (NodeModel) iterator.next();
                url = model.getUrl();
            } while (this.usedUrls.contains(url) || url.equals(currentOne));

            this.usedUrls.add(url);
            return url;
        }
    }

    /**
     * Sorts a copy from getCache, so the shared list keeps its order; for example nodes with
     * (count 5, time 2000), (3, 900) and (3, 400) come out as 5/2000, then 3/400, then 3/900.
     */
    public final List loadNodes(String taskId) {
        List<NodeModel> cache = this.manage.getCache(taskId);
        if (cache.isEmpty()) {
            Log.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return Collections.emptyList();
        } else {
            // usable nodes, highest count first, then lowest total time
            return cache.stream().filter(IDNodeCache::isAvailable).sorted(Comparator.comparingInt(NodeModel::getCount).reversed().thenComparingLong(NodeModel::getTotalTime)).collect(Collectors.toList());
        }
    }

    public void setCallback(RefreshNodeCallback listener) {
        this.callback = listener;
    }

    /**
     * 重新检测已缓存的节点
     */
    public void refreshNodes(RefreshNodeCallback listener) {
        setCallback(listener);
        // Reads the manager's list directly and passes a copy to the task; with an empty cache the
        // callback is still stored but nothing is scheduled.
        List<NodeModel> cache = this.manage.cache;
        if (!cache.isEmpty()) {
            this.schedule(new ArrayList<>(cache), 0);
        }
    }

    /**
     * 节点检测结果已更新：已用过的节点重新可用
     */
    public void onNodesUpdated() {
        clearNodes();
    }

    public void putNodes(String taskId, List<String> urls, int interval) {
        List newUrls = this.manage.queryUrls(taskId);
        // Any difference in members or duplicate counts drops both the in-memory and the stored
        // nodes for this task before rebuilding.
        if (!this.sameContents(newUrls, urls)) {
            this.manage.clearCache(taskId);
        }

        List<NodeModel> cache = this.manage.getCache(taskId);
        // New models are built only when nothing is cached, and they are added to the copy that
        // getCache returned, not to the manager's own list.
        if (cache.isEmpty()) {
            for (String url : urls) {
                NodeModel model = new NodeModel();
                model.setTag(taskId);
                model.setUrl(url);
                cache.add(model);
            }
        }

        this.schedule(cache, interval);
    }

    public final void schedule(List<NodeModel> items, int interval) {
        if (this.timer != null) {
            this.timer.cancel();
        }

        this.timer = new Timer();
        ScheduleTask task = new ScheduleTask(items, this.manage);
        // The interval is given in seconds, and zero or a negative value falls back to 300000 ms;
        // for example 30 gives 30000 ms between runs, and the first run starts at once.
        long intervalTime = interval > 0 ? interval * 1000 : 300000L;
        this.timer.schedule(task, 0L, intervalTime);
    }
}
