// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): credentials.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentials {
    String getSecretId();
}
