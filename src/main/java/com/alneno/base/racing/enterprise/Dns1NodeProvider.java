/*
 * Adapts the dns1 resolver behind ConnectConfigManager to the NodeProvider interface. query starts
 * an asynchronous resolve keyed by the current configKey and the host, then translates the
 * resolver's callbacks. Errors pass through as their message, and a resolved selection becomes a
 * NodeResult built from the winner plus every TCP endpoint. The returned DnsCancelHandle forwards
 * cancel to the resolver's own handle.
 */
package com.alneno.base.racing.enterprise;

import com.dradario.network.ConnectConfigManager;
import com.dradario.network.dns1.Dns1CancelHandle;
import com.dradario.network.dns1.Dns1Endpoint;
import com.dradario.network.dns1.Dns1ResolveCallback;
import com.dradario.network.dns1.Dns1Selection;
import com.owen.im.racing.dns.DnsCancelHandle;
import com.owen.im.racing.dns.NodeProvider;
import com.owen.im.racing.dns.NodeResult;
import com.owen.im.racing.dns.NodeResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Dns1NodeProvider — 通过 ConnectConfigManager 调用 dns1 获取节点。
 */
public class Dns1NodeProvider implements NodeProvider {

    /**
     * Read once per query call. It is volatile so that a key set from another thread is seen by
     * the next query, while a resolve already started keeps the key it was given.
     */
    public volatile String configKey = "";

    @Override
    public DnsCancelHandle query(String host, NodeResultCallback callback) {

        Dns1CancelHandle handle = ConnectConfigManager.getInstance().resolveAsync(
                configKey,
                host,
                new Dns1ResolveCallback() {
                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void onResolved(Dns1Selection selection) {
                        // The host and port lists stay index-aligned: endpoints a:80 and b:443
                        // yield tcp [a, b] and ports [80, 443].
                        List<String> tcp = new ArrayList<>();
                        List<Integer> ports = new ArrayList<>();

                        for (Dns1Endpoint endpoint : selection.payload.tcp) {
                            tcp.add(endpoint.host);
                            ports.add(endpoint.port);
                        }

                        // The winner's host and port become the first two NodeResult arguments,
                        // separate from the full endpoint lists.
                        Dns1Endpoint winner = selection.winner;

                        callback.onResult(new NodeResult(
                                winner.host,
                                winner.port,
                                tcp,
                                ports
                        ));
                    }
                }
        );

        return new DnsCancelHandle() {
            @Override
            public void cancel() {
                if (handle != null) {
                    handle.cancel();
                }
            }
        };
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

}
