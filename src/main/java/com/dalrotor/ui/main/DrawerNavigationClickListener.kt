/*
 * Handles a drawer click by closing the start-side drawer and showing a dialog that offers to scan
 * a new QR code. Only when the dialog's action is clicked does it store null under
 * CONFIG_ENDPOINT, call clearFromRealm, open CodeReaderActivity and finish the main screen. These
 * are the same steps switchFragment takes for a "qrcode" item.
 */
package com.dalrotor.ui.main

import android.graphics.drawable.ColorDrawable
import android.view.View

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.dalrotor.R
import com.dalrotor.components.dialog.DialogActionListener
import com.dalrotor.components.dialog.MIAlertDialog
import com.dalrotor.core.data.dao.DatabaseDao
import com.dalrotor.core.utils.DataProcessor
import com.dalrotor.core.utils.Navigator
import com.dalrotor.ui.qr.CodeReaderActivity

private class DrawerNavigationClickListener constructor(private val mainView : MainBaseView) : View.OnClickListener {

    override fun onClick(v: View?) {
        mainView.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)

        val dialog = MIAlertDialog(mainView, mainView.getString(R.string.new_qrcode_title),
                mainView.getString(R.string.new_qrcode_description), mainView.getString(R.string.new_qrcode_button),
                R.drawable.ic_qrcode, object :  DialogActionListener {
            override fun onActionClicked() {
                DataProcessor(mainView).setStr("CONFIG_ENDPOINT", null)
                DatabaseDao().clearFromRealm()
                Navigator.activity(mainView, CodeReaderActivity::class.java)
                mainView.finish()
            }

        })

        // The background is set before show(); if the dialog has no window, the safe call skips
        // it.
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.show()
    }
}
