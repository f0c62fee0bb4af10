/*
 * A BottomSheetBehavior callback that ignores every state change and every slide of the sheet.
 */
package com.dalrotor.ipma.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class NoOpSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {}

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
