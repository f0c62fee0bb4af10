/*
 * Renders the empty-results layout for any String item in a multi-view adapter. The string's
 * content is never read, so every such item looks the same.
 */
package com.dalrotor.binders

import android.view.ViewGroup

import com.dalrotor.R

import mva2.adapter.ItemBinder
import mva2.adapter.ItemViewHolder

class EmptyBinder : ItemBinder<String, ItemViewHolder<String>>() {


    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        val itemView = inflate(parent, R.layout.view_empty_results)
        return ItemViewHolder(itemView)
    }

    override fun canBindData(item: Any): Boolean {
        return item is String
    }

    override fun bindViewHolder(holder: ItemViewHolder<String>, item: String) {
        // The empty-results layout is static, nothing to bind.
    }

}
