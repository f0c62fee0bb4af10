/*
 * Callback pair returning a loaded value or a fallback bitmap.
 */
package com.alrador.imageloadingsdk

import android.graphics.Bitmap

interface OnBitmapCallback<T> {
    fun onSuccess(value: T)
    /**
     * In loadBitmap, icon is the placeholder drawn into a 40dp square bitmap.
     */
    fun onFailed(icon: Bitmap)
}
