/*
 * Decodes a QR code from an image file in two tries. It first runs the decoder on the file at full
 * size. If that yields an empty result, it reads only the image's bounds, picks a power-of-two
 * sample size with calculateInSampleSize, and decodes a smaller RGB_565 bitmap for a second try.
 */
package com.alneno.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

/**
 * 处理图片相关工具类
 */
public class BitmapUtils {

    public static int calculateInSampleSize(
            int width, int height, int reqSize
    ) {
        // Doubles from 1 while half of each side, divided by the current factor, is still at least
        // reqSize. Example: 4000x3000 with reqSize 800 gives halves 2000x1500. Factor 1 passes
        // (2000 and 1500 are both at least 800), so it becomes 2. Factor 2 fails because 1500/2 =
        // 750 < 800, so 2 is returned. An image with both sides at most reqSize keeps 1.
        int inSampleSize = 1;
        if (width > reqSize || height > reqSize) {
            int widthRatio = width / 2;
            int heightRatio = height / 2;
            // 取2的幂作为inSampleSize，尽量保证缩放后的宽和高都不小于目标尺寸
            while ((widthRatio / inSampleSize) >= reqSize
                    && (heightRatio / inSampleSize) >= reqSize) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static String decodeQrCode(String filePath) {
        System.gc();
        String code = QRCodeDecoder.syncDecodeQRCode(filePath);
        //先直接识别原图，识别成功则直接返回
        if (!TextUtils.isEmpty(code)) {
            return code;
        }
        //只读取图片尺寸，再按比例缩放后识别
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixel
        // memory is allocated.
        BitmapFactory.decodeFile(filePath, options);
        // 宽高
        final int width = options.outWidth;
        final int height = options.outHeight;
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inPurgeable = true;
        // 800 pixels is the target side length passed to calculateInSampleSize.
        options2.inSampleSize = calculateInSampleSize(width, height, 800);
        options2.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options2);
        return QRCodeDecoder.syncDecodeQRCode(bmp);
    }
}
