/*
 * Binds a fixed list of menu entries into side-menu rows, tinting the row equal to the selected
 * entry in the primary color and all others light gray. A tap sets selected, which redraws every
 * row, and then passes the entry to the listener. Setting selected to null from outside turns
 * every row gray again. Entry id 999 always shows the bundled QR icon instead of a loaded one.
 */
package com.dalrotor.ui.menu

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alrador.imageloadingsdk.load
import com.dalrotor.R
import com.dalrotor.core.data.entities.MenuModel

import kotlinx.android.synthetic.main.view_side_menu_item.view.*

class MenuOverflowAdapter(val list: List<MenuModel>): RecyclerView.Adapter<MenuOverflowViewHolder>() {

    interface OnMenuItemSelected {
        fun onSelect(menu: MenuModel)
    }

    var listener: OnMenuItemSelected? = null

    // Setting this redraws the whole list so the previous highlight disappears; each row is
    // compared against it with ==.
    var selected: MenuModel? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuOverflowViewHolder {
        return MenuOverflowViewHolder(
            LayoutInflater.from(parent.context)
            .inflate(R.layout.view_side_menu_item, parent, false))
    }

    override fun onBindViewHolder(holder: MenuOverflowViewHolder, position: Int) {
        val menu = list[position]
        val itemView = holder.itemView
        itemView.menuTitle.text = menu.title
        // Entry 999 is the QR code item and uses a bundled icon
        if (menu.id == 999) {
            itemView.menu_icon.setImageResource(R.drawable.ic_qr_code)
        } else {
            itemView.menu_icon.load(menu.icon, R.drawable.ic_settings)
        }

        val context = itemView.context
        // Both branches set the tint and the text color, because recycled row views keep the
        // colors from their previous binding.
        if (selected == menu) {

            itemView.menu_icon.imageTintList = ContextCompat.getColorStateList(context, R.color.primaryColor)
            itemView.menuTitle.setTextColor(
                ContextCompat.getColor(context, R.color.primaryColor))
        } else {
            itemView.menu_icon.imageTintList = ContextCompat.getColorStateList(context, R.color.light_gray)
            itemView.menuTitle.setTextColor(
                ContextCompat.getColor(context, R.color.light_gray))
        }

        holder.itemView.setOnClickListener {
            // The selection is updated before the listener runs, so the tapped row is already
            // highlighted when the listener sees it.
            selected = menu
            listener?.onSelect(menu)
        }
    }
}
