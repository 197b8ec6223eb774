package com.dradario.network.interfaces;

import com.dradario.network.entity.CheckBaseEntity;

/**
 * 连接检测（网络、DNS、导航、节点、服务）的结果监听：逐项结果与每类检测的汇总。
 */
public interface ConnectCheckListener {

    void onCheckResult(CheckBaseEntity.ConnectCheckResultEntity entity);

    void onCheckFinish(CheckBaseEntity entity);
}
