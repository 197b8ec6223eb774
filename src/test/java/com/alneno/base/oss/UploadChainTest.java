package com.alneno.base.oss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alneno.base.oss.core.RealBaseUploader;
import com.alneno.base.oss.core.UploadClient;
import com.alneno.base.oss.core.UploadModel;
import com.alneno.base.oss.core.internal.Exchange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadChainTest {

    /** The client's interceptors run in order, then the chain hands the file to its uploader once. */
    @Test
    public void interceptorsRunThenUploaderFinishes() throws Exception {
        List<String> steps = new ArrayList<>();
        UploadClient client = new UploadClient.Builder()
                .addInterceptor(chain -> {
                    steps.add("first:" + chain.getRequest().getObjectKey());
                    chain.proceed(chain.getRequest());
                })
                .addInterceptor(chain -> {
                    steps.add("second");
                    chain.proceed(chain.getRequest());
                })
                .build();
        UploadModel model = new UploadModel.Builder().setObjectKey("a.jpg").build();
        RealBaseUploader uploader = new RealBaseUploader(client, model) {
            @Override
            public void onFinish() {
                steps.add("finish");
            }
        };
        client.getExchangeFinder().put("a.jpg", new Exchange(uploader, model));

        uploader.proceed();
        uploader.proceed();

        assertEquals("[first:a.jpg, second, finish, first:a.jpg, second]", steps.toString());
        assertNull(client.getExchangeFinder().remove("a.jpg"));
    }
}
