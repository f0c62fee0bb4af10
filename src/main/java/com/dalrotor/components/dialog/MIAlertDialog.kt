/*
 * Shows a full-width alert dialog with a title, description, icon and one action button, all taken
 * from the constructor. onCreate sets the layout, fills the views and wires the buttons. It then
 * widens the window to match its parent, with the height wrapping the content. The action button
 * notifies the listener and then dismisses. The close button dismisses without notifying.
 */
package com.dalrotor.components.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alrador.imageloadingsdk.ImageUtils
import com.alrador.imageloadingsdk.core.LayoutType
import com.dalrotor.R

class MIAlertDialog(
    context: Context,
    private val title: String,
    private val description: String,
    private val buttonLabel: String,
    private val icon: Int,
    listener: DialogActionListener,
) : Dialog(context) {

    /**
     * Set once in init and never cleared in this class, so the action click always reaches the
     * constructor's listener.
     */
    private var mListener: DialogActionListener? = null

    init {
        mListener = listener
    }

    public override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.view_alert_dialog)
        populateDialog(title, description, buttonLabel, icon)
        setupListeners()
        // Copying the current attributes first keeps the window's other settings, so only width
        // and height change when the params are written back.
        val layoutParams = WindowManager.LayoutParams()
        val window = window
        if (window != null) {
            layoutParams.copyFrom(window.attributes)
        }
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
    }

    private fun populateDialog(
        title: String,
        description: String,
        buttonLabel: String,
        icon: Int,
    ) {
        findViewById<AppCompatTextView>(R.id.titleLabel).text = title
        findViewById<AppCompatTextView>(R.id.descriptionLabel).text = description
        findViewById<AppCompatButton>(R.id.actionButton).text = buttonLabel
        // The icon value goes to ImageUtils with the flat layout type rather than being set
        // directly on the view.
        ImageUtils.loadIcon(
            context,
            findViewById<AppCompatImageView>(R.id.iconView),
            icon,
            LayoutType.FLAT
        )
    }
    // Event Handlers
    private fun setupListeners() {
        findViewById<AppCompatImageButton>(R.id.closeButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })
        findViewById<AppCompatButton>(R.id.actionButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The listener runs before dismiss, while the dialog is still showing.
                mListener?.onActionClicked()
                dismiss()
            }
        })
    }
    // Event Handlers End
}
