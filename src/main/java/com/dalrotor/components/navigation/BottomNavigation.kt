/*
 * Turns a list of menu entries into bottom navigation items and styles the bar. setup builds one
 * item per entry, choosing its icon from two built-in ids, a locally saved image or a fallback. It
 * then adds all the items at once and applies whatever colours and typeface a NavigationDecorator
 * carries, leaving unset values at the bar's defaults.
 */
package com.dalrotor.components.navigation

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.dalrotor.R
import com.dalrotor.core.data.entities.MenuModel
import com.dalrotor.core.utils.toMD5
import java.io.File

class BottomNavigation : AHBottomNavigation {
    constructor (context: Context) : super(context)
    constructor (context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor (context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun setup(context: AppCompatActivity, list: List<MenuModel>, decorator: NavigationDecorator) {
        // Map each menu entry to a navigation item
        val mapped = list.map {
            // The saved icon is looked up in the parent of the activity's cache directory, under
            // the MD5 of the entry's icon string plus .png, so an entry whose icon string changes
            // looks for a different file.
            val filename = "${it.icon.toMD5()}.png"
            val localFile = File(context.cacheDir.parent, filename)
            // Ids 99 and 999 always get bundled icons, and any other entry with no saved file
            // falls back to ic_home.
            val drawable = if (it.id == 99) {
                ContextCompat.getDrawable(context, R.drawable.ic_menu_other)
            } else if (it.id == 999) {
                ContextCompat.getDrawable(context, R.drawable.ic_qr_code)
            } else {
                if (localFile.exists()) {
                    Drawable.createFromPath(localFile.path)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.ic_home)
                }
            }
            AHBottomNavigationItem(it.title, drawable)
        }

        addItems(mapped)
        titleState = AHBottomNavigation.TitleState.ALWAYS_SHOW

        decorator.typeface?.let { setTitleTypeface(it) }
        // One primary colour sets both the notification badge background and the accent colour.
        decorator.primaryColor?.let {
            setNotificationBackgroundColor(it)
            accentColor = it
        }
        decorator.inactiveColor?.let {
            inactiveColor = it
        }
        isBehaviorTranslationEnabled = false
    }
}
