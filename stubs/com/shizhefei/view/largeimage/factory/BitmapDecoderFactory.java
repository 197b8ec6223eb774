// Stand-in for LargeImageView (com.shizhefei, not served): where a large picture is decoded from.
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;

public interface BitmapDecoderFactory {
    /** The picture scaled down by the given power-of-two sample size. */
    Bitmap decode(int inSampleSize);

    /** Width and height of the full picture. */
    int[] getImageInfo();
}
