package com.alneno.base.view.custom.xdivider.builder;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** 网格间距：行与行之间的水平线间距（dp）。 */
public class XGridBuilder {
    private final Context context;
    private int hLineSpacing;

    public XGridBuilder(Context context) {
        this.context = context;
    }

    public XGridBuilder setHLineSpacing(int dp) {
        this.hLineSpacing = dp;
        return this;
    }

    public RecyclerView.ItemDecoration build() {
        final int spacing = (int) (hLineSpacing * context.getResources().getDisplayMetrics().density);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int span = parent.getLayoutManager() instanceof GridLayoutManager
                        ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
                int position = parent.getChildAdapterPosition(view);
                outRect.set(0, position >= span ? spacing : 0, 0, 0);
            }
        };
    }
}
