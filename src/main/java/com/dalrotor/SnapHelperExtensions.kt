package com.dalrotor

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.dalrotor.core.utils.snap.OnSnapPositionChangeListener
import com.dalrotor.core.utils.snap.SnapOnScrollListener

/**
 * Snaps the list's items with the helper and reports the snapped position to the listener.
 */
fun RecyclerView.attachSnapHelperWithListener(
    snapHelper: SnapHelper,
    behavior: SnapOnScrollListener.Behavior,
    onSnapPositionChangeListener: OnSnapPositionChangeListener
) {
    snapHelper.attachToRecyclerView(this)
    addOnScrollListener(SnapOnScrollListener(snapHelper, behavior, onSnapPositionChangeListener))
}
