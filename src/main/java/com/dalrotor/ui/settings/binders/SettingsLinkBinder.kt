/*
 * Renders settings items of type Link as a titled row. Tapping the row opens the item's link in
 * WebViewActivity.
 */
package com.dalrotor.ui.settings.binders

import android.view.ViewGroup
import com.dalrotor.R
import com.dalrotor.core.data.entities.settings.SettingsItemModel
import com.dalrotor.ui.webview.WebViewActivity
import kotlinx.android.synthetic.main.view_settings_link.view.*
import mva2.adapter.ItemBinder

class SettingsLinkBinder : ItemBinder<SettingsItemModel, SettingsLinkViewHolder>() {

    override fun createViewHolder(parent: ViewGroup): SettingsLinkViewHolder =
        SettingsLinkViewHolder(inflate(parent, R.layout.view_settings_link))

    override fun canBindData(item: Any?): Boolean {
        return item is SettingsItemModel && item.typeValue == SettingsItemModel.Type.Link
    }

    override fun bindViewHolder(holder: SettingsLinkViewHolder, item: SettingsItemModel?) {
        holder.itemView.titleText.text = item?.name

        // A new listener is set on every bind and replaces the one left by the view's previous
        // item. A recycled row therefore opens the link of the item it currently shows.
        holder.itemView.setOnClickListener {
            // A null item passes a null link through unchanged.
            WebViewActivity.startActivity(holder.itemView.context!!, item?.link)
        }
    }

}
