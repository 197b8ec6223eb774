/*
 * Stand-in for com.shizhefei LargeImageView (not served): shows a drawable, or the image of a
 * BitmapDecoderFactory decoded whole at a sample size that fits the view, fitted to its bounds.
 * It has no zoom gestures, so its scale stays the fit scale. v(factory, placeholder) is
 * setImage(BitmapDecoderFactory, Drawable) under the name its callers use.
 */
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;

import java.io.IOException;

public class LargeImageView extends ImageView {
    private static final int MAX_SIDE = 4096;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(Drawable drawable) {
        setImageDrawable(drawable);
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void v(BitmapDecoderFactory factory, Drawable defaultDrawable) {
        setImageDrawable(defaultDrawable);
        int[] info = factory.getImageInfo();
        if (info[0] <= 0 || info[1] <= 0) {
            return;
        }
        int sample = 1;
        while (info[0] / sample > MAX_SIDE || info[1] / sample > MAX_SIDE) {
            sample *= 2;
        }
        try {
            BitmapRegionDecoder decoder = factory.made();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = decoder.decodeRegion(new Rect(0, 0, info[0], info[1]), options);
            decoder.recycle();
            if (bitmap != null) {
                setImageDrawable(new BitmapDrawable(getResources(), bitmap));
            }
        } catch (IOException e) {
            // the placeholder stays
        }
    }

    public float getFitScale() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable == null || width == 0 || height == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return 1f;
        }
        return Math.min((float) width / drawable.getIntrinsicWidth(), (float) height / drawable.getIntrinsicHeight());
    }

    public float getScale() {
        return getFitScale();
    }
}
