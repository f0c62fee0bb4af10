package com.dalrotor.core.utils.snap

/**
 * Allow us to listen for the snapping change
 * event.
 */
interface OnSnapPositionChangeListener {

    /**
     * Called when the snapping is changed.
     * @param position the snapping position
     */
    fun onSnapPositionChange(position: Int)
}
