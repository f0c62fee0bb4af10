package com.dalrotor.core.utils

import android.content.Context

/**
 * Holds the screen size read at start-up; null until init runs.
 */
object DisplayManager {

    var screenWidth: Int? = null
        @JvmName("screenWidth") get
        private set

    fun init(context: Context) {
        screenWidth = context.resources.displayMetrics.widthPixels
    }

    fun getScreenWidth(): Int? = screenWidth
}
