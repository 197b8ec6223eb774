package com.alneno.jimsdk.imageloader;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    @Test
    public void resourceIsLoadedIntoTheImageView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ImageView view = new ImageView(app);
        view.layout(0, 0, 48, 48);
        ImageLoader.getInstance().loadResource(android.R.drawable.ic_menu_add).into(view);
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
    }
}
