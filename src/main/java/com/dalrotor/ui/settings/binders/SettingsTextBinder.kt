/*
 * Renders settings items of type Text as a row that shows the item's name as the title and its
 * text field as the value.
 */
package com.dalrotor.ui.settings.binders

import android.view.ViewGroup
import com.dalrotor.R
import com.dalrotor.core.data.entities.settings.SettingsItemModel
import kotlinx.android.synthetic.main.view_settings_text.view.*
import mva2.adapter.ItemBinder

class SettingsTextBinder : ItemBinder<SettingsItemModel, SettingsTextViewHolder>() {

    override fun createViewHolder(parent: ViewGroup): SettingsTextViewHolder =
        SettingsTextViewHolder(inflate(parent, R.layout.view_settings_text))

    /**
     * Only typeValue decides the match, so Link and AppVersion items are left to their own
     * binders.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is SettingsItemModel && item.typeValue == SettingsItemModel.Type.Text
    }

    override fun bindViewHolder(holder: SettingsTextViewHolder, item: SettingsItemModel?) {
        holder.itemView.titleText.text = item?.name
        holder.itemView.valueText.text = item?.text
    }

}
