package com.dradario.network.dns1;

/**
 * DNS1 解析结果回调。
 */
public interface Dns1ResolveCallback {
    /**
     * 成功选出端点时调用。
     */
    void onResolved(Dns1Selection selection);

    /**
     * 解析失败时调用，参数为失败原因。
     */
    void onError(String reason);
}
