// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): transfer settings.
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public final boolean forceSimpleUpload;

    TransferConfig(boolean forceSimpleUpload) {
        this.forceSimpleUpload = forceSimpleUpload;
    }

    public static class Builder {
        private boolean forceSimpleUpload;

        public Builder setForceSimpleUpload(boolean forceSimpleUpload) {
            this.forceSimpleUpload = forceSimpleUpload;
            return this;
        }

        public TransferConfig build() {
            return new TransferConfig(forceSimpleUpload);
        }
    }
}
