/*
 * Builds and shows an untitled dialog from the fire_risk_dialog layout; nothing keeps a reference
 * to it once showDialog returns.
 */
package com.dalrotor.ipma.ui

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.ImageView
import com.dalrotor.ipma.R

class CustomPopup {
    fun showDialog(activity: Context) {
        var dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so Back and outside taps do nothing; only close_btn dismisses it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.fire_risk_dialog)

        val closeButton = dialog.findViewById(R.id.close_btn) as ImageView

        closeButton.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }
}
