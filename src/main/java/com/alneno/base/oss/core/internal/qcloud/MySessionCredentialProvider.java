/*
 * Supplies COS session credentials built from an UploadModel, with an expiry time parsed from the
 * model's callback URL string. fetchNewCredentials passes the key id and secret, then the model's
 * region value as the session token, together with the expiry from parseExpireTime.
 */
package com.alneno.base.oss.core.internal.qcloud;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.alneno.base.oss.core.UploadModel;

import java.util.TimeZone;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MySessionCredentialProvider extends BasicLifecycleCredentialProvider {

    public UploadModel uploadModel;

    public MySessionCredentialProvider(UploadModel uploadModel) {
        this.uploadModel = uploadModel;
    }

    /**
     * Parses the text with a fixed pattern in a fixed time zone and returns epoch milliseconds;
     * null or unparseable input falls back to one minute ahead, so a call at time T returns T +
     * 60000.
     */
    public final long parseExpireTime(String callbackUrl) {
        String format = StringDecoder._se_v1("").intern();
        DateFormat formatDate = new SimpleDateFormat(format);
        formatDate.setTimeZone(TimeZone.getTimeZone(StringDecoder._se_v1("").intern()));
        try {
            Date beijingDate = formatDate.parse(callbackUrl);
            if (beijingDate != null) {
                return beijingDate.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 过期时间缺失或无法解析时，按一分钟后过期
        return System.currentTimeMillis() + 60000;
    }

    @Override
    public QCloudLifecycleCredentials fetchNewCredentials() {
        long expireTime = parseExpireTime(uploadModel.getCallbackUrl());
        return new SessionQCloudCredentials(
                uploadModel.getAccessKeyId(), uploadModel.getSecretKey(), uploadModel.getRegion(),
                expireTime);
    }
}
