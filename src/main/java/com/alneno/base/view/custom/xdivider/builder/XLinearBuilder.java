package com.alneno.base.view.custom.xdivider.builder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖直列表分割线：在除最后一项外的每项下方绘制，
 * 左右按内边距（dp）缩进。
 */
public class XLinearBuilder {
    private final Context context;
    private Drawable drawable;
    private int leftPadding;
    private int rightPadding;

    public XLinearBuilder(Context context) {
        this.context = context;
    }

    public XLinearBuilder setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public XLinearBuilder setLeftPadding(int dp) {
        this.leftPadding = dp;
        return this;
    }

    public XLinearBuilder setRightPadding(int dp) {
        this.rightPadding = dp;
        return this;
    }

    public RecyclerView.ItemDecoration build() {
        final float density = context.getResources().getDisplayMetrics().density;
        final int left = (int) (leftPadding * density);
        final int right = (int) (rightPadding * density);
        final Drawable divider = drawable;
        return new RecyclerView.ItemDecoration() {
            private int height() {
                return divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 1);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? height() : 0);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (divider == null) return;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) continue;
                    int top = child.getBottom();
                    divider.setBounds(parent.getPaddingLeft() + left, top, parent.getWidth() - parent.getPaddingRight() - right, top + height());
                    divider.draw(c);
                }
            }
        };
    }
}
