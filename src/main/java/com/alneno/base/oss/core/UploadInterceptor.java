/*
 * Each interceptor gets the chain, whose proceed hands the model to the next step.
 */
package com.alneno.base.oss.core;

import java.io.IOException;

public interface UploadInterceptor {
    void intercept(UploadChain chain)throws IOException;

    interface UploadChain{
        UploadModel getRequest();

        void proceed(UploadModel request) throws IOException;
    }
}
