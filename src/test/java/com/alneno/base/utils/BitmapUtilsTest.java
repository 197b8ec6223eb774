package com.alneno.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

/** Album branch of the scan screen: a QR code read from a picture file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File save(Bitmap bitmap) throws Exception {
        File file = tmp.newFile("code.png");
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        java.nio.file.Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    @Test
    public void decodesCodeFromPicture() throws Exception {
        Bitmap code = QRCodeEncoder.syncEncodeQRCode("https://127.0.0.1/join?code=42", 300);
        Bitmap framed = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        framed.eraseColor(Color.WHITE);
        new android.graphics.Canvas(framed).drawBitmap(code, 50, 50, null);
        assertEquals("https://127.0.0.1/join?code=42", BitmapUtils.decodeQrCode(save(framed).getAbsolutePath()));
    }

    @Test
    public void pictureWithoutCodeGivesNull() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertNull(BitmapUtils.decodeQrCode(save(blank).getAbsolutePath()));
    }

    @Test
    public void sampleSizeKeepsBothSidesAboveTarget() {
        assertEquals(1, BitmapUtils.calculateInSampleSize(800, 600, 800));
        assertEquals(4, BitmapUtils.calculateInSampleSize(4000, 3200, 800));
    }
}
