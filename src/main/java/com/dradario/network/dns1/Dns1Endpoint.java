/*
 * Validated host and port pair with value equality. The constructor rejects a null or empty host
 * and any port outside 1 to 65535. toHostPort gives the text form that Dns1Cache stores and
 * toString reuses.
 */
package com.dradario.network.dns1;

import apkmanager.stringen.v1.H9036c7ab;

import java.util.Objects;

public final class Dns1Endpoint {
    public final String host;
    public final int port;

    public Dns1Endpoint(String host, int port) {
        if (host == null || host.isEmpty()) {
            throw new IllegalArgumentException(H9036c7ab._se_v1("").intern());
        }
        // For example, port 0 or 70000 throws, with the bad value appended to the message.
        if (port < 1 || port > 65535) {
            throw new IllegalArgumentException(H9036c7ab._se_v1("").intern() + port);
        }
        this.host = host;
        this.port = port;
    }

    public String toHostPort() {
        // IPv6 hosts contain ':' and are written in a bracketed form.
        if (host.indexOf(':') >= 0) {
            return H9036c7ab._se_v1("").intern() + host + H9036c7ab._se_v1("").intern() + port;
        }
        return host + H9036c7ab._se_v1("").intern() + port;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Dns1Endpoint)) return false;
        Dns1Endpoint that = (Dns1Endpoint) o;
        // Host comparison is exact and case-sensitive, so the same name in different letter case
        // gives unequal endpoints.
        return port == that.port && host.equals(that.host);
    }

    @Override
    public int hashCode() {
        return Objects.hash(host, port);
    }

    @Override
    public String toString() {
        return toHostPort();
    }
}
