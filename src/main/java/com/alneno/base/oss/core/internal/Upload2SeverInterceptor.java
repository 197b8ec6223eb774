/*
 * Ends the interceptor chain by starting the transfer: it looks up the exchange registered under
 * the model's object key and calls its uploader's onFinish, without calling proceed.
 */
package com.alneno.base.oss.core.internal;

import com.alneno.base.oss.core.RealBaseUploader;
import com.alneno.base.oss.core.UploadClient;
import com.alneno.base.oss.core.UploadInterceptor;
import com.alneno.base.oss.core.UploadModel;

public class Upload2SeverInterceptor implements UploadInterceptor {
    public UploadClient client;

    public Upload2SeverInterceptor(UploadClient client) {
        this.client = client;
    }

    @Override
    public void intercept(UploadChain chain) {
        UploadModel model = chain.getRequest();
        String objectKey = model.getObjectKey();
        ExchangeFinder finder = client.getExchangeFinder();
        // Removing rather than reading the exchange means a second pass with the same key finds
        // nothing and starts no upload; an unknown key is silently ignored.
        Exchange exchange = finder.remove(objectKey);
        if (exchange != null) {
            RealBaseUploader uploader = exchange.getUploader();
            if (uploader != null) {
                uploader.onFinish();
            }
        }
    }
}
