// Stand-in for Tencent HTTPDNS (com.tencent.msdk.dns, not served): its configuration, under the
// short names the callers use (Builder c/d: dns id/key, b: channel, f: log level, e: report,
// g: timeout in ms, a: build). Only the timeout is used by the stand-in resolver.
package com.tencent.msdk.dns;

public class DnsConfig {
    public final String dnsId;
    public final String dnsKey;
    public final int timeoutMillis;

    DnsConfig(Builder builder) {
        this.dnsId = builder.dnsId;
        this.dnsKey = builder.dnsKey;
        this.timeoutMillis = builder.timeoutMillis;
    }

    public static class Builder {
        private String dnsId;
        private String dnsKey;
        private int timeoutMillis = 2000;

        public Builder c(String dnsId) {
            this.dnsId = dnsId;
            return this;
        }

        public Builder d(String dnsKey) {
            this.dnsKey = dnsKey;
            return this;
        }

        public Builder b() {
            return this;
        }

        public Builder f(int logLevel) {
            return this;
        }

        public Builder e(boolean enableReport) {
            return this;
        }

        public Builder g(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public DnsConfig a() {
            return new DnsConfig(this);
        }
    }
}
