/*
 * Runs a list of upload interceptors in order, each receiving a chain whose proceed call hands the
 * model to the next interceptor.
 */
package com.alneno.base.oss.core.internal;

import com.alneno.base.oss.core.UploadInterceptor;
import com.alneno.base.oss.core.UploadModel;

import java.io.IOException;
import java.util.List;

public class RealUploadInterceptorChain implements UploadInterceptor.UploadChain {

    public final List<UploadInterceptor> interceptors;
    public final int index;
    public final UploadModel model;

    public RealUploadInterceptorChain(List<UploadInterceptor> interceptors,
                                      int index, UploadModel model) {
        this.interceptors = interceptors;
        this.index = index;
        this.model = model;
    }

    @Override
    public void proceed(UploadModel model) throws IOException {

        // Reaching past the end of the list, including a proceed on an empty list, fails with
        // AssertionError.
        if (index >= interceptors.size()) throw new AssertionError();
        UploadInterceptor interceptor = interceptors.get(index);
        // The last interceptor gets this same chain rather than a new one, so no chain with an
        // index past the end is ever created.
        if (index == interceptors.size() - 1) {
            interceptor.intercept(this);
        } else {
            // The next chain carries the model passed to proceed, so an interceptor can replace
            // it; with two interceptors, index 0 runs the first interceptor with a chain at index
            // 1.
            RealUploadInterceptorChain next = new RealUploadInterceptorChain(interceptors,
                    index + 1, model);
            interceptor.intercept(next);
        }
    }

    @Override
    public UploadModel getRequest() {
        return model;
    }
}
