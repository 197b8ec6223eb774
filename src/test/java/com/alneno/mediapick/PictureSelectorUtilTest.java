package com.alneno.mediapick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

/** Media pick: the album picker opened with the size limit, and the file taken from a picked item. */
@RunWith(RobolectricTestRunner.class)
public class PictureSelectorUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void galleryOpensWithLimitAndPickedFilePrefersCompressedCopy() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnResultCallbackListener<LocalMedia> listener = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
            }

            @Override
            public void onCancel() {
            }
        };
        // the picker ignores a second open within 600 ms of the clock's start
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        PictureSelectorUtil.openGallery(activity, 20, listener);
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture.lib"));
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        assertSame(listener, config.onResultCallListener);
        assertEquals(1, config.maxSelectNum);
        assertEquals(20 * 1024 * 1024L, config.filterMaxFileSize);

        LocalMedia media = new LocalMedia();
        media.setRealPath("/sdcard/DCIM/a.jpg");
        assertEquals("/sdcard/DCIM/a.jpg", PictureSelectorUtil.getMediaFile(activity, media).getPath());
        media.setCompressPath("/cache/a_small.jpg");
        assertEquals("/cache/a_small.jpg", PictureSelectorUtil.getMediaFile(activity, media).getPath());

        // a file that is no video gives no cover
        File notVideo = tmp.newFile("clip.mp4");
        assertNull(PictureSelectorUtil.getVideoCover(activity, notVideo));
    }
}
