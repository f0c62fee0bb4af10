/*
 * Puts a settings section model into the section row layout. The title is always set. The icon is
 * loaded only when it exists, with R.drawable.ic_settings passed to load as the second argument.
 */
package com.dalrotor.ui.settings.header

import android.view.ViewGroup

import com.alrador.imageloadingsdk.load
import com.dalrotor.R
import com.dalrotor.core.data.entities.settings.SettingsSectionModel

import kotlinx.android.synthetic.main.view_settings_section.view.*

import mva2.adapter.ItemBinder

class SettingsSectionBinder : ItemBinder<SettingsSectionModel, SettingsSectionHeaderViewHolder>() {
    override fun bindViewHolder(holder: SettingsSectionHeaderViewHolder, item: SettingsSectionModel?) {
        holder.itemView.titleText.text = item?.title
        // With a null icon no load call happens, and iconView keeps whatever it already shows.
        item?.icon?.let {
            holder.itemView.iconView.load(it, R.drawable.ic_settings)
        }
    }

    override fun createViewHolder(parent: ViewGroup): SettingsSectionHeaderViewHolder =
            SettingsSectionHeaderViewHolder(inflate(parent, R.layout.view_settings_section))

    override fun canBindData(item: Any?): Boolean = item is SettingsSectionModel

}
