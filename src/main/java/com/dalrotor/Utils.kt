/*
 * Holds shared UI helpers: mapping a menu icon key to a drawable resource by substring match, and
 * showing alert and share dialogs. Both dialog helpers build the dialog, clear its window
 * background to transparent, then show it.
 */
package com.dalrotor

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import com.dalrotor.components.dialog.DialogActionListener
import com.dalrotor.components.dialog.MIAlertDialog
import com.dalrotor.components.dialog.MISocialDialog
import com.dalrotor.core.data.entities.PostModel

object Utils {

    /**
     * getIcon
     *
     * @param icon String
     * @return Int
     */
    @Deprecated("Update")
    fun getIcon(icon: String): Int {
        // A positive id from getFlavouredIcon takes precedence, while null or zero falls through
        // to the substring table.
        getFlavouredIcon(icon)?.takeIf { it > 0 }?.let { return it }

        // Branches are tested in order and the first contained substring wins. "my_favorites" hits
        // ic_favorites at the "favorites" branch, "fav_list" only reaches the later "fav" branch,
        // and "notifications" matches "notification". A key matching nothing gets ic_more.
        return when {
            icon.contains("home") -> R.drawable.ic_home
            icon.contains("news") -> R.drawable.ic_news
            icon.contains("favorites") -> R.drawable.ic_favorites
            icon.contains("about") -> R.drawable.ic_about
            icon.contains("calendar") or icon.contains("events") -> R.drawable.ic_calendar
            icon.contains("map") -> R.drawable.ic_map
            icon.contains("documents") -> R.drawable.ic_documents
            icon.contains("profile") -> R.drawable.ic_profile
            icon.contains("notification") -> R.drawable.ic_notifications
            icon.contains("magazine") -> R.drawable.ic_magazine
            icon.contains("weather") -> R.drawable.ic_weather
            icon.contains("risk") -> R.drawable.ic_firerisk
            icon.contains("posts") -> R.drawable.ic_documents
            icon.contains("fav") -> R.drawable.ic_favorites
            icon.contains("qrcode") -> R.drawable.ic_qr_code
            else -> R.drawable.ic_more
        }
    }

    private fun getFlavouredIcon(icon: String): Int? {
        return null
    }

    fun showDialog(
        context: Context,
        title: String,
        description: String,
        buttonLabel: String,
        icon: Int,
        listener: DialogActionListener
    ) {
        val dialog = MIAlertDialog(context, title, description, buttonLabel, icon, listener)
        // Replacing the window's default background with a transparent drawable leaves only the
        // dialog's own layout visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Open share dialog
     *
     * @param context Context
     * @param mPostList List<PostModel>
     * @param mCurrentPosition Int
     */
    fun openSocial(context: Context, mPostList: List<PostModel>, mCurrentPosition: Int) {
        // The whole post list and the current index are passed to the dialog unchanged.
        val dialog = MISocialDialog(context, mPostList, mCurrentPosition)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
}
