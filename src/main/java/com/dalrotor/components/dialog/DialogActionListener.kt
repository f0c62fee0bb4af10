/*
 * Callback for a dialog's action button; it carries no data.
 */
package com.dalrotor.components.dialog

interface DialogActionListener {

    fun onActionClicked()
}
