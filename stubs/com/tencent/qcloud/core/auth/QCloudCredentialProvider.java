// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): hands out credentials.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
    QCloudCredentials getCredentials() throws Exception;
}
