/*
 * Shows a filter value as a selectable row. A tap toggles the row's selection in the adapter, and
 * each bind colors the name and shows or hides the check mark from that selection state.
 */
package com.dalrotor.binders.filter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalrotor.R
import com.dalrotor.core.data.entities.filters.FilterValue
import mva2.adapter.ItemBinder
import mva2.adapter.ItemViewHolder

// Item binder class.
class FilterBinder(private val context: Context) : ItemBinder<FilterValue, FilterBinder.ViewHolder>() {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val itemView = inflate(parent, R.layout.view_filter_list_item)
        return ViewHolder(itemView)
    }

    override fun bindViewHolder(holder: ViewHolder, item: FilterValue) {
        holder.textView.text = item.name
        // Selection is read from the holder, not from FilterValue. The check is INVISIBLE rather
        // than GONE, so its space stays reserved.
        if (holder.isItemSelected()) {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            holder.checkView.visibility = View.VISIBLE
        } else {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.light_gray))
            holder.checkView.visibility = View.INVISIBLE
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is FilterValue
    }

    class ViewHolder(itemView: View) :
        ItemViewHolder<FilterValue>(itemView) {
        val textView = itemView.findViewById<TextView>(R.id.title)
        val checkView = itemView.findViewById<ImageView>(R.id.checkFilter)

        init {
            // The listener is set once when the holder is created and acts on whichever item the
            // holder is bound to at tap time.
            itemView.setOnClickListener { toggleItemSelection() }
        }
    }
}
