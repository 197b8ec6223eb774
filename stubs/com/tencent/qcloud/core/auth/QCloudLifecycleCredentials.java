// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): credentials with an end of life.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials extends QCloudCredentials {
    boolean isValid();
}
