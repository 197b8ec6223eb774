/*
 * Stand-in for LargeImageView's decoder source (com.shizhefei LargeImageView is not served):
 * made() opens a region decoder over the image, getImageInfo() gives its {width, height}.
 */
package com.shizhefei.view.largeimage.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public interface BitmapDecoderFactory {
    BitmapRegionDecoder made() throws IOException;

    int[] getImageInfo();
}
