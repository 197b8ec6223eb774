package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/** 上传所用的临时存储凭证（STS）。 */
public class StsTokenApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return Api.getStsToken;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public static class STSTokenResult {
        private CredentialsBean credentials;

        public CredentialsBean getCredentials() {
            return credentials;
        }

        public static class CredentialsBean {
            private String accessKeyId;
            private String accessKeySecret;
            private String securityToken;
            private String expiration;

            public String getAccessKeyId() {
                return accessKeyId;
            }

            public String getAccessKeySecret() {
                return accessKeySecret;
            }

            public String getSecurityToken() {
                return securityToken;
            }

            public String getExpiration() {
                return expiration;
            }
        }
    }
}
