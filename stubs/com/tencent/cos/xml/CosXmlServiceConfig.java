// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): service settings.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    public final String region;
    public final boolean https;
    public final boolean accelerate;

    CosXmlServiceConfig(Builder b) {
        region = b.region;
        https = b.https;
        accelerate = b.accelerate;
    }

    public static class Builder {
        String region;
        boolean https = true;
        boolean accelerate;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setAccelerate(boolean accelerate) {
            this.accelerate = accelerate;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
