/*
 * Stand-in for Logan's configuration (Logan is not served), with the builder names its callers use:
 * b cache path, f log path, d key, c iv, e file header, a build.
 */
package com.dianping.logan;

public final class LoganConfig {
    String cachePath;
    String path;
    byte[] key;
    byte[] iv;
    String header;

    public static final class Builder {
        private final LoganConfig config = new LoganConfig();

        public Builder b(String cachePath) {
            config.cachePath = cachePath;
            return this;
        }

        public Builder f(String path) {
            config.path = path;
            return this;
        }

        public Builder d(byte[] key) {
            config.key = key;
            return this;
        }

        public Builder c(byte[] iv) {
            config.iv = iv;
            return this;
        }

        public Builder e(String header) {
            config.header = header;
            return this;
        }

        public LoganConfig a() {
            return config;
        }
    }
}
