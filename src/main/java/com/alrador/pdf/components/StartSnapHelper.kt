/*
 * Snaps a scrolling list so an item's leading edge lines up with the list's padded start instead
 * of its centre. The snapping machinery first asks findSnapView for a target, which getStartView
 * picks from the first visible item or the one after it, then asks calculateDistanceToFinalSnap
 * how far to scroll, which distanceToStart measures per axis. Both OrientationHelper fields are
 * created lazily, and the first instance is reused on every later call.
 */
package com.alrador.pdf.components

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

class StartSnapHelper : LinearSnapHelper() {

    private var mHorizontalHelper: OrientationHelper? = null

    private var mVerticalHelper: OrientationHelper? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        // Index 0 holds the x distance and index 1 the y distance; an axis the layout manager
        // cannot scroll stays at 0.
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            out[0] =
                distanceToStart(targetView, getHorizontalHelper(layoutManager)!!)
        } else {
            out[0] = 0
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager)!!)
        } else {
            out[1] = 0
        }
        return out
    }

    /**
     * Snaps to the first visible view if at least half of it is shown, otherwise to the next one;
     * returns null once the last item is completely visible
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Only LinearLayoutManager gets start snapping; other layout managers keep the centre
        // snapping of LinearSnapHelper.
        if (layoutManager is LinearLayoutManager) {
            return if (layoutManager.canScrollHorizontally()) {
                getStartView(layoutManager, getHorizontalHelper(layoutManager)!!)
            } else {
                getStartView(layoutManager, getVerticalHelper(layoutManager)!!)
            }
        }
        return super.findSnapView(layoutManager)
    }

    @Throws(NullPointerException::class)
    private fun distanceToStart(targetView: View, helper: OrientationHelper?): Int {
        // The distance is the item's decorated start minus the padded start of the list; e.g. a
        // start at -80 with 16 padding gives -96, scrolling back 96 pixels. A null helper throws.
        helper?.let {
            return it.getDecoratedStart(targetView) - it.startAfterPadding
        } ?: throw NullPointerException()
    }

    private fun getStartView(
        layoutManager: RecyclerView.LayoutManager,
        helper: OrientationHelper?
    ): View? {
        if (layoutManager is LinearLayoutManager) {
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            // When the adapter's last item is fully visible, no view is returned, so the list can
            // rest at its end; e.g. with 10 items this holds once position 9 is completely shown.
            val isLastItem = layoutManager.findLastCompletelyVisibleItemPosition() ==
                    layoutManager.getItemCount() - 1
            if (firstVisiblePosition == RecyclerView.NO_POSITION || isLastItem) {
                return null
            }
            val firstChild = layoutManager.findViewByPosition(firstVisiblePosition)

            helper?.let {
                // The first item wins if its end edge lies past zero and at or past half its own
                // decorated size; e.g. a 200-pixel item ending at 120 qualifies (120 >= 100), but
                // one ending at 80 does not, so the next position is chosen.
                return if (it.getDecoratedEnd(firstChild) >= it.getDecoratedMeasurement(
                        firstChild
                    ) / 2 && it.getDecoratedEnd(
                        firstChild
                    ) > 0
                ) {
                    firstChild
                } else {
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                        null
                    } else {
                        layoutManager.findViewByPosition(firstVisiblePosition + 1)
                    }
                }
            } ?: throw NullPointerException()
        }
        return super.findSnapView(layoutManager)
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        if (mVerticalHelper == null) mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        return mVerticalHelper
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        if (mHorizontalHelper == null) mHorizontalHelper =
            OrientationHelper.createHorizontalHelper(layoutManager)
        return mHorizontalHelper
    }
}
