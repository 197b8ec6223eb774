/*
 * Wraps LinearLayoutManager so that exceptions thrown while laying out or scrolling are logged
 * instead of crashing the list, and lets smooth scrolling run at an adjustable speed. The layout
 * and scroll overrides call the superclass inside try blocks and catch IndexOutOfBoundsException
 * separately from other exceptions. smoothScrollToPosition drops out-of-range targets, then uses
 * either the stock scroller or one timed by the static speedFactor. Both static fields are shared
 * by every instance.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import com.drasano.Logger;

/**
 * description: 自定义移动滑动速率layoutmanager
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    /**
     * When true, smoothScrollToPosition hands off to the superclass scroller and speedFactor is
     * not read.
     */
    public static boolean useDefaultScroll;
    /**
     * Milliseconds per density-independent pixel for the custom scroller, so larger values scroll
     * slower. With 1.0 on a density-2 screen each physical pixel takes 0.5 ms.
     */
    public static float speedFactor = 1.0f;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public static float getSpeedFactor() {
        return speedFactor;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A failed layout pass is logged and dropped, so the exception never reaches RecyclerView.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException ex) {
            Logger.logWarn(StringDecoder._se_v1("").intern() + ex);
        } catch (Exception ex) {
            Logger.logWarn(StringDecoder._se_v1("").intern() + ex);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stays 0 if the superclass throws, which tells RecyclerView that no distance was
        // consumed.
        int result = 0;
        try {
            result = super.scrollHorizontallyBy(dx, recycler, state);
        } catch (IndexOutOfBoundsException ex) {
            Logger.logWarn(StringDecoder._se_v1("").intern() + ex + StringDecoder._se_v1("").intern() + dx);
            try {
                // Schedules a fresh layout pass to rebuild child positions after the index error.
                // A failure here is also only logged.
                requestLayout();
            } catch (Exception e) {
                Logger.logWarn(StringDecoder._se_v1("").intern() + e);
            }
        } catch (Exception ex) {
            Logger.logWarn(StringDecoder._se_v1("").intern() + ex);
        }
        return result;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Same handling as scrollHorizontallyBy, applied to the vertical axis.
        int result = 0;
        try {
            result = super.scrollVerticallyBy(dy, recycler, state);
        } catch (IndexOutOfBoundsException ex) {
            Logger.logWarn(StringDecoder._se_v1("").intern() + ex + StringDecoder._se_v1("").intern() + dy);
            try {
                requestLayout();
            } catch (Exception e) {
                Logger.logWarn(StringDecoder._se_v1("").intern() + e);
            }
        } catch (Exception ex) {
            Logger.logWarn(StringDecoder._se_v1("").intern() + ex);
        }
        return result;
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, final int position) {
        // Negative positions and positions at or past the item count return without scrolling.
        // With a null adapter, only negative positions are rejected.
        if(position < 0 || (recyclerView.getAdapter() != null && position >= recyclerView.getAdapter().getItemCount())) return;
        if (useDefaultScroll) {
            super.smoothScrollToPosition(recyclerView, state, position);
        } else {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // With density 3 and speedFactor 1.0, each pixel takes about 0.33 ms.
                    return speedFactor / displayMetrics.density; // 返回滑动一个pixel需要多少毫秒
                }

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // Uses the manager's own vector, so orientation and reverse layout decide the
                    // scroll direction.
                    return CustomLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }
}
