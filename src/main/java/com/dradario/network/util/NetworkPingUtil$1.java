/*
 * Callable that reports whether address answers within timeoutMs; both fields must be set before
 * call runs.
 */
package com.dradario.network.util;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.Callable;

class NetworkPingUtil$1 implements Callable<Boolean> {

	public InetAddress address;
	public int timeoutMs;

	@Override
	public Boolean call() throws IOException {
		return this.address.isReachable(this.timeoutMs);
	}
}
