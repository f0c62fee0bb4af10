/*
 * Renders settings items of type AppVersion as a titled row whose value is the running app's
 * version, reusing the plain text row layout.
 */
package com.dalrotor.ui.settings.binders

import android.view.ViewGroup
import com.dalrotor.R
import com.dalrotor.core.data.entities.settings.SettingsItemModel
import com.dalrotor.core.utils.appVersion
import kotlinx.android.synthetic.main.view_settings_text.view.*
import mva2.adapter.ItemBinder

class SettingsAppVersionBinder :
    ItemBinder<SettingsItemModel, SettingsAppVersionViewHolder>() {


    override fun createViewHolder(parent: ViewGroup): SettingsAppVersionViewHolder =
        SettingsAppVersionViewHolder(inflate(parent, R.layout.view_settings_text))

    /**
     * Items of any other type are left to the other registered binders.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is SettingsItemModel && item.typeValue == SettingsItemModel.Type.AppVersion
    }

    override fun bindViewHolder(holder: SettingsAppVersionViewHolder, item: SettingsItemModel?) {
        holder.itemView.titleText.text = item?.name
        // The value comes from the context's appVersion helper rather than from the item.
        holder.itemView.valueText.text = holder.itemView.context.appVersion()
    }

}
