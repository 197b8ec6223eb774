package com.owen.im.racing.model;

/**
 * IM 服务节点：地址（可带 scheme，host:port）与权重；{@link com.owen.im.racing.RacingCache}
 * 按权重分组，权重小的组先竞速。
 */
public class NodeInfo {
    private final String ip;
    private final int weight;

    public NodeInfo(String ip, int weight) {
        this.ip = ip;
        this.weight = weight;
    }

    public String getIp() {
        return ip;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        return ip + "(" + weight + ")";
    }
}
