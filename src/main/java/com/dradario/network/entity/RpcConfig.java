package com.dradario.network.entity;

/**
 * RPC 竞速配置（{@link com.dradario.network.race.RaceWithRpc#loadRpcConfig()} 由 JSON 读入）：合约地址。
 */
public class RpcConfig {
    private String contractAddress;

    public String getContractAddress() {
        return contractAddress;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }
}
