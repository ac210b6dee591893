package com.selnolix.common.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spreads the width that a row of spanCount fixed-width cells leaves free evenly: the same gap at
 * both edges and between the cells. Added once the list is laid out, so its width is known.
 */
class ItemDecorationHorizontalSpaceEvenly(private val spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val cellWidth = view.layoutParams.width
        val free = parent.width - parent.paddingLeft - parent.paddingRight - spanCount * cellWidth
        if (cellWidth <= 0 || free <= 0) {
            return
        }
        val column = parent.getChildAdapterPosition(view) % spanCount
        val gap = free / (spanCount + 1)
        val perCell = free / spanCount
        outRect.left = (column + 1) * gap - column * perCell
        outRect.right = perCell - outRect.left
    }
}
