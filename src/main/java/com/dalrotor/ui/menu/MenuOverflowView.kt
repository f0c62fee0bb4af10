/*
 * Inflates a panel with a close button and a list of menu entries, and wires callbacks into them.
 * setupList must run before clear has any effect, because until then there is no adapter. Each
 * call to setupList replaces the adapter and drops the previous selection.
 */
package com.dalrotor.ui.menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageButton

import com.dalrotor.R
import com.dalrotor.core.data.entities.MenuModel

import kotlinx.android.synthetic.main.view_menu_overflow.view.*

class MenuOverflowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0): LinearLayout(context, attrs, defStyle) {

    private var adapter: MenuOverflowAdapter? = null

    init {
        View.inflate(context, R.layout.view_menu_overflow, this)
    }

    // Replaces any earlier listener on the close button.
    fun onClose(onClickListener: View.OnClickListener) {
        val closeButton = this.findViewById<AppCompatImageButton>(R.id.closeButton)
        closeButton.setOnClickListener(onClickListener)
    }

    fun clear() {
        adapter?.selected = null
    }

    fun setupList(list: List<MenuModel>, listener: MenuOverflowAdapter.OnMenuItemSelected) {
        adapter = MenuOverflowAdapter(list)
        adapter?.listener = listener
        this.menuItemsList.adapter = adapter
    }
}
