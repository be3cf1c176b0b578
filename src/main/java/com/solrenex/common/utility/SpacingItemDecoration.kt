/*
 * Adds even gaps between RecyclerView items, sized from a dimension resource converted to pixels.
 * For grids, it splits the gap across the columns of each row and puts it above every row but the
 * first. For linear lists, it puts the gap before every item but the first: on top when the list
 * is vertical, and on the left when it is horizontal.
 */
package com.solrenex.common.utility

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(context: Context, @DimenRes resId: Int) : RecyclerView.ItemDecoration() {
    private val spacing: Int = context.resources.getDimensionPixelSize(resId)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val lManager = parent.layoutManager ?: return
        val position = parent.getChildAdapterPosition(view)
        when (lManager) {
            is GridLayoutManager -> {
                // don't specify the edges, this will make
                // them like horizontal items.
                val column = position % lManager.spanCount
                // Each column gets a share of the gap so that every item keeps the same width:
                // with spacing 12 and 3 spans, columns 0, 1 and 2 get left 0, 4 and 8 and right 8,
                // 4 and 0.
                outRect.left = column * spacing / lManager.spanCount
                outRect.right = spacing - (column + 1) * spacing / lManager.spanCount
                if (position >= lManager.spanCount) {
                    outRect.top = spacing
                }
            }
            is LinearLayoutManager -> {
                // vertical items;
                if (lManager.orientation == LinearLayoutManager.VERTICAL) {
                    if (position > 0) {
                        outRect.top = spacing
                    }
                } else {
                    // horizontal items
                    if (position > 0) {
                        outRect.left = spacing
                    }
                }
            }
        }
    }
}
