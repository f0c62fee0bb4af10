/*
 * Reports the adapter position of the snapped item once the list comes to rest, and only when that
 * item has changed.
 */
package com.dalrotor.core.utils.snap

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Tells the listener the position of the item the snap helper settles on, once the list stops.
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val behavior: Behavior,
    private val listener: OnSnapPositionChangeListener
) : RecyclerView.OnScrollListener() {

    enum class Behavior {
        NOTIFY_ON_SCROLL_STATE_IDLE
    }

    /**
     * Starts unset, so the first settle is always reported.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = recyclerView.layoutManager ?: return
            // With no layout manager or no snap view, as in an empty list, nothing is reported.
            val view = snapHelper.findSnapView(layoutManager) ?: return
            val position = layoutManager.getPosition(view)
            // Settling on the same item again, as after a short drag, reports nothing.
            if (position != snapPosition) {
                snapPosition = position
                listener.onSnapPositionChange(position)
            }
        }
    }
}
