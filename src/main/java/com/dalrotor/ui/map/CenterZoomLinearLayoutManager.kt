package com.dalrotor.ui.map

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/** The largest shrink, reached at SHRINK_DISTANCE of half the list's width from its centre */
private const val SHRINK_AMOUNT = 0.15f
private const val SHRINK_DISTANCE = 0.9f

/**
 * Horizontal list whose items are scaled by their distance from the list's centre: the centred item
 * keeps its full size and the others shrink, the farther the smaller.
 */
class CenterZoomLinearLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scaleChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        scaleChildren()
        return scrolled
    }

    private fun scaleChildren() {
        val centre = width / 2f
        val limit = SHRINK_DISTANCE * centre
        if (limit <= 0f) return
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childCentre = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            val scale = 1f - SHRINK_AMOUNT * min(limit, abs(centre - childCentre)) / limit
            child.scaleX = scale
            child.scaleY = scale
        }
    }
}
