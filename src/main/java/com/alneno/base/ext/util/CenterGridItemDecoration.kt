package com.alneno.base.ext.util

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Spreads the horizontal spacing evenly over the columns of a grid and puts the spacing above every row but the first.
 */
class CenterGridItemDecoration(private val spanCount: Int, private val itemSpacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val childPosition = parent.getChildAdapterPosition(view)
        val column = childPosition % spanCount

        outRect.left = itemSpacing - column * itemSpacing / spanCount
        outRect.right = (column + 1) * itemSpacing / spanCount

        if (childPosition >= spanCount) {
            outRect.top = itemSpacing
        }
    }

}
