/*
 * Shows the title of each FilterItem as a header row. canBindData accepts only FilterItem
 * instances.
 */
package com.dalrotor.binders.filter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalrotor.R
import com.dalrotor.core.data.entities.filters.FilterItem
import mva2.adapter.ItemBinder
import mva2.adapter.ItemViewHolder

// Item binder class.
class FilterHeaderBinder
    : ItemBinder<FilterItem, FilterHeaderBinder.ViewHolder>() {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val itemView = inflate(parent, R.layout.view_filter_header)
        return ViewHolder(itemView)
    }

    override fun bindViewHolder(holder: ViewHolder, item: FilterItem) {
        holder.textView.text = item.title
    }

    override fun canBindData(item: Any?): Boolean {
        return item is FilterItem
    }

    class ViewHolder(itemView: View) :
        ItemViewHolder<FilterItem>(itemView) {
        /**
         * Unlike the holder in FilterBinder, no click listener is set here, so a tap does not
         * toggle selection.
         */
        val textView = itemView.findViewById<TextView>(R.id.title)
    }
}
