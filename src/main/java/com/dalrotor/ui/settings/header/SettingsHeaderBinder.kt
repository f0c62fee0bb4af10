package com.dalrotor.ui.settings.header

import android.view.ViewGroup

import com.alrador.imageloadingsdk.load
import com.dalrotor.R
import com.dalrotor.core.data.entities.settings.SettingsHeaderModel

import kotlinx.android.synthetic.main.view_settings_header.view.*

import mva2.adapter.ItemBinder

class SettingsHeaderBinder : ItemBinder<SettingsHeaderModel, SettingsHeaderViewHolder>() {
    override fun bindViewHolder(holder: SettingsHeaderViewHolder, item: SettingsHeaderModel?) {
        // A null item sets every text view below to null, so they show no text.
        holder.itemView.imageView.load(item?.logo)
        holder.itemView.titleText.text = item?.companyName
        holder.itemView.subTitleText.text = item?.socialDesignation
        holder.itemView.descriptionText.text = item?.copyright
    }

    override fun createViewHolder(parent: ViewGroup): SettingsHeaderViewHolder =
            SettingsHeaderViewHolder(inflate(parent, R.layout.view_settings_header))

    override fun canBindData(item: Any?): Boolean = item is SettingsHeaderModel

}
