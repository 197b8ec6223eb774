package com.owen.im.racing.dns;

/**
 * SDK 侧需要的能力：根据 host 异步查询 ip+port。
 */
public interface NodeProvider {
    DnsCancelHandle query(String host, NodeResultCallback cb);
}
