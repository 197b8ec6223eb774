package com.alneno.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import com.alneno.base.R;
import com.alneno.base.ShownToast;
import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

/** Scan screen: the camera's empty result, and a code read from an album picture reaching the scan branch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void emptyCameraResultToastsAndAlbumCodeReachesTheScanBranch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ScanActivity.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();

        scan.e("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.No_qr_code_found), ShownToast.text());

        // album: the picker opens; the picture it hands back is decoded on a worker thread
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        scan.mBinding.albumLl.performClick();
        assertTrue(shadowOf(scan).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture.lib"));
        Bitmap code = QRCodeEncoder.syncEncodeQRCode("plain text", 300);
        Bitmap framed = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        framed.eraseColor(Color.WHITE);
        new Canvas(framed).drawBitmap(code, 50, 50, null);
        File file = tmp.newFile("code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            framed.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setRealPath(file.getAbsolutePath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        // the decoded text reaches handleScanText, whose vibrator service name is hidden (blank): no service, NPE
        NullPointerException e = assertThrows(NullPointerException.class, () -> {
            for (int i = 0; i < 250; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        });
        boolean inScanBranch = false;
        for (StackTraceElement el : e.getStackTrace()) {
            inScanBranch |= el.getMethodName().equals("handleScanText");
        }
        assertTrue(inScanBranch);
    }
}
