/*
 * Displays an image in one of two stacked children: an ImageView for Glide GifDrawable animations
 * and a LargeImageView for everything else, with only one visible at a time. It also watches touch
 * events on their way to the children to decide whether the parent may take over a horizontal
 * drag. While the large image is zoomed and can still scroll in the drag direction, the parent is
 * told not to intercept. Otherwise control is returned to the parent.
 */
package com.luck.picture.lib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;

/**
 * gif帧动画使用ImageView显示 其他类型的使用LargeImageView显示.
 */
public class GifLargeImageView extends FrameLayout {
    /**
     * Minimum horizontal travel from the down point, in MotionEvent pixel coordinates, before the
     * drag direction is judged.
     */
    private static final float DIRECTION_THRESHOLD = 6f;

    private LargeImageView largeImageView;
    private ImageView gifImageView;
    private float downX;
    private float downY;
    /**
     * X of the previous move event. The direction of the latest step, not of the whole drag,
     * decides which edge is tested.
     */
    private float lastMoveX;

    public GifLargeImageView(Context context) {
        super(context);
        init(context);
    }

    public GifLargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only observes the event and leaves the interception decision to FrameLayout, so the
        // children keep receiving the gesture.
        arbitrateHorizontalGesture(ev);
        return super.onInterceptTouchEvent(ev);
    }

    private void init(Context context) {
        largeImageView = new LargeImageView(context);
        gifImageView = new ImageView(context);
        addView(largeImageView, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(gifImageView, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // The gif view is added last, so it draws on top. It starts hidden, so the large view
        // shows by default.
        gifImageView.setVisibility(View.GONE);
    }


    /**
     * GifDrawable 使用ImageView播放，其他使用LargeImageView显示
     */
    public void setImageDrawable(Drawable drawable) {
        if (drawable instanceof GifDrawable) {
            gifImageView.setVisibility(View.VISIBLE);
            largeImageView.setVisibility(View.GONE);
            gifImageView.setImageDrawable(drawable);
            GifDrawable gifDrawable = (GifDrawable) drawable;
            gifDrawable.start();
        } else {
            gifImageView.setVisibility(View.GONE);
            largeImageView.setVisibility(View.VISIBLE);
            largeImageView.setImage(drawable);
        }
    }


    public void setImage(Drawable drawable) {
        setImageDrawable(drawable);
    }
    public void setImage(Bitmap bitmap) {
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public void setImage(BitmapDecoderFactory bitmapDecoderFactory) {
        // Decoder input always goes to the large view, and the gif view is hidden.
        gifImageView.setVisibility(View.GONE);
        largeImageView.setVisibility(View.VISIBLE);
        largeImageView.v(bitmapDecoderFactory, null);
    }

    private void arbitrateHorizontalGesture(MotionEvent event) {
        // Arbitration is skipped while a gif is shown, because the large view is then hidden.
        if (largeImageView == null || largeImageView.getVisibility() != View.VISIBLE) {
            return;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastMoveX = downX;
                // On touch down, a zoomed image claims the gesture at once, before any movement
                // reveals its direction.
                setParentInterceptBlocked(isZoomed());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                float moveDx = event.getX() - lastMoveX;
                lastMoveX = event.getX();
                // Below 6 pixels of horizontal travel the earlier decision stands. For example, dx
                // 4 with dy 20 returns here even though the drag is vertical.
                if (Math.abs(dx) < DIRECTION_THRESHOLD) {
                    return;
                }

                if (Math.abs(dx) <= Math.abs(dy)) {
                    setParentInterceptBlocked(false);
                    return;
                }

                if (!isZoomed()) {
                    setParentInterceptBlocked(false);
                    return;
                }

                // Example: on a zoomed image with the finger moving right (moveDx 3), the parent
                // stays blocked while the image can still scroll toward its left edge. Once that
                // edge is reached, the parent may intercept. A step with moveDx exactly 0 keeps
                // the previous state.
                if (moveDx > 0) {
                    setParentInterceptBlocked(largeImageView.canScrollHorizontally(-1));
                } else if (moveDx < 0) {
                    setParentInterceptBlocked(largeImageView.canScrollHorizontally(1));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Each gesture ends by releasing the block, so the next one starts unblocked.
                setParentInterceptBlocked(false);
                break;
            default:
                break;
        }
    }

    private boolean isZoomed() {
        if (largeImageView == null) {
            return false;
        }
        // Zoomed means the current scale exceeds the fit scale. Equal scales count as not zoomed.
        return largeImageView.getScale() > largeImageView.getFitScale();
    }

    private void setParentInterceptBlocked(boolean blocked) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(blocked);
        }
    }
}
