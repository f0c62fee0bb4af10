package com.alrador.imageloadingsdk.core

import android.content.Context
import android.content.res.Resources

/**
 * Converts density-independent pixels to pixels with the system display metrics.
 */
fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

/**
 * Converts density-independent pixels to whole pixels with this context's display metrics.
 */
fun Context.dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
