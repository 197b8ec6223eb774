/*
 * Timer job that re-probes a fixed snapshot of node records on every run, using one ThreadPool
 * built at construction.
 */
package com.alneno.jimsdk.dynamic.schedule;

import com.alneno.jimsdk.dynamic.cache.IDNodeCacheManage;
import com.alneno.jimsdk.dynamic.model.NodeModel;
import com.alneno.jimsdk.dynamic.thread.pool.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class ScheduleTask extends TimerTask {

    public List<NodeModel> nodes;
    public ThreadPool pool;

    public ScheduleTask(List<NodeModel> nodes, IDNodeCacheManage cacheManage){
        // Copying keeps later changes to the caller's list out, but the NodeModel objects are
        // shared, so their counts keep growing across runs.
        this.nodes = new ArrayList<>();
        if(nodes != null) this.nodes.addAll(nodes);
        //线程池数量初始化为总任务数量，至少一个线程
        this.pool = new ThreadPool(Math.max(1, this.nodes.size()), cacheManage);
    }

    @Override
    public void run() {
        this.pool.fetchAll(this.nodes);
    }
}
