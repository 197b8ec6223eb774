/*
 * Outcome of a node lookup: the queried host and port plus candidate ips and ports; null lists
 * become empty lists, so readers need no null checks.
 */
package com.owen.im.racing.dns;

import java.util.Collections;
import java.util.List;

public class NodeResult {
    public final String host;
    public final int port;
    public final List<String> ips;
    public final List<Integer> ports;

    public NodeResult(String host, int port, List<String> ips, List<Integer> ports) {
        this.host = host;
        this.port = port;
        this.ips = ips == null ? Collections.emptyList() : ips;
        this.ports = ports == null ? Collections.emptyList() : ports;
    }
}
