package app.client.android.modules.mine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

    @Test
    public void sizesAndClearsTheAppCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File cached = new File(context.getCacheDir(), "avatar.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        assertTrue(CacheUtils.getTotalCacheSize(context) >= 3 * 1024);
        assertEquals("3.00", CacheUtils.formatSizeText(3 * 1024));
        assertEquals("512.0", CacheUtils.formatSizeText(512));

        AtomicBoolean cleared = new AtomicBoolean();
        CacheUtils.clearAllCache(context, () -> cleared.set(true));
        for (int i = 0; i < 250 && !cleared.get(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cleared.get());
        assertFalse(cached.exists());
    }

    /** With external storage unavailable (its directories are null), sizing and clearing still answer. */
    @Test
    public void sizesAndClearsWithoutExternalStorage() throws Exception {
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getExternalFilesDir(String type) {
                return null;
            }

            @Override
            public File getExternalCacheDir() {
                return null;
            }
        };
        AtomicReference<String> size = new AtomicReference<>();
        AtomicBoolean cleared = new AtomicBoolean();
        CacheUtils.calculateCacheSize(context, size::set);
        CacheUtils.clearAllCache(context, () -> cleared.set(true));
        for (int i = 0; i < 250 && (size.get() == null || !cleared.get()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(size.get() != null);
        assertTrue(cleared.get());
    }
}
