/*
 * Shows a list of filter values as tags in the single-select filter layout, one tag per value
 * name. A tap on the row toggles the item's selection through the adapter's selection support.
 */
package com.dalrotor.binders

import android.content.Context
import android.view.View
import android.view.ViewGroup

import co.lujun.androidtagview.TagContainerLayout
import co.lujun.androidtagview.TagView

import com.dalrotor.R
import com.dalrotor.core.data.entities.filters.FilterValue

import mva2.adapter.ItemBinder
import mva2.adapter.ItemViewHolder

class SingleSelectBinder(private var context: Context)
    : ItemBinder<List<FilterValue>, SingleSelectBinder.ViewHolder>() {

    override fun canBindData(item: Any?): Boolean {
        // An empty list also passes, because all() on an empty list returns true.
        return item is List<*> && item.all { it is FilterValue }
    }


    override fun createViewHolder(parent: ViewGroup): ViewHolder =
            ViewHolder(inflate(parent, R.layout.view_filter_single_select))


    class ViewHolder(itemView: View) : ItemViewHolder<List<FilterValue>>(itemView) {
        init {
            // Registered once when the holder is created, because holders are reused across binds.
            itemView.setOnClickListener { this.toggleItemSelection() }
        }
    }

    override fun bindViewHolder(holder: ViewHolder, item: List<FilterValue>) {
        // The tag container is looked up on every bind because the holder does not keep a
        // reference to it.
        val tags = holder.itemView.findViewById<TagContainerLayout>(R.id.singleTags)

        // The tags keep the list order, so the position passed to the tag callbacks equals the
        // index in the list.
        tags.tags = item.map { it.name }

        // A new listener replaces the previous one on every bind.
        tags.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onSelectedTagDrag(position: Int, text: String) {

            }

            override fun onTagLongClick(position: Int, text: String) {

            }

            override fun onTagCrossClick(position: Int) {

            }

            override fun onTagClick(position: Int, text: String) {

            }

        })
    }
}
