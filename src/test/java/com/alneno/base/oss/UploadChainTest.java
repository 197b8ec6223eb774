package com.alneno.base.oss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alneno.base.message.AttachUploadManager;
import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.model.BootInfo;
import com.blankj.utilcode.util.Utils;
import com.dradario.network.entity.RaceHttpResultEntity;

import com.alneno.base.oss.core.RealBaseUploader;
import com.alneno.base.oss.core.UploadClient;
import com.alneno.base.oss.core.UploadModel;
import com.alneno.base.oss.core.internal.Exchange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** An uploader's start callback reaches the message queue through UploadManager: the message stays pending,
     *  not failed, so the upload's own result still counts. */
    @Test
    public void uploadStartKeepsTheMessagePending() {
        Utils.init(RuntimeEnvironment.getApplication());
        // the boot info that the app stores at start (UploadManager's config)
        RaceHttpResultEntity config = new RaceHttpResultEntity();
        config.setOss_config_type("cos");
        BootInfo bootInfo = new BootInfo();
        bootInfo.setConfigInfo(config);
        SpManager.getInstance().saveBootInfo(bootInfo);
        MessageModel message = new MessageModel();
        message.setClientSeq("7");
        AttachUploadManager.getInstance().pendingModels.put("7", message);

        UploadManager.getInstance().callback.onStart("7");
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(message, AttachUploadManager.getInstance().pendingModels.remove("7"));
        assertNotEquals(3, message.getMsgStatus());
    }
}
