// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): the service. The stand-in keeps uploaded objects on this machine, under the app's files
// folder (cos/<bucket>/<key>), and hands back their file:// URL as the access URL.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;

public class CosXmlSimpleService {
    public final Context context;
    public final CosXmlServiceConfig config;
    public final QCloudCredentialProvider credentialProvider;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.context = context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** Where the object of bucket/key is stored. */
    public File objectFile(String bucket, String key) {
        return new File(new File(new File(context.getFilesDir(), "cos"), bucket), key);
    }
}
