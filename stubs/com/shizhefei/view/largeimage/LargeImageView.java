// Stand-in for LargeImageView (com.shizhefei, not served): shows a large picture fitted to the view,
// decoded with a sample size that keeps it near the screen's size (no tiling, no zoom: the scale is the fit).
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;

public class LargeImageView extends ImageView {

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

    /** setImage(factory, placeholder): the placeholder shows while (or if) the picture can't be decoded. */
    public void v(BitmapDecoderFactory factory, Drawable placeholder) {
        setImageDrawable(placeholder);
        int[] info = factory.getImageInfo();
        int max = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        int sample = 1;
        while (info[0] / (sample * 2) >= max || info[1] / (sample * 2) >= max) {
            sample *= 2;
        }
        android.graphics.Bitmap bitmap = factory.decode(sample);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    public float getScale() {
        return 1f;
    }

    public float getFitScale() {
        return 1f;
    }
}
