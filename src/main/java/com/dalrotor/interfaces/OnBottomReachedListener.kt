package com.dalrotor.interfaces

/**
 * Free delegate to dispatch bottom of views specific messages and calls
 */
interface OnBottomReachedListener {
    /**
     * Dispatch the bottom of views messages and calls
     */
    fun onBottomReached()
}
