/*
 * Holds the inflated text row for a text settings item, with no added behavior.
 */
package com.dalrotor.ui.settings.binders

import android.view.View
import com.dalrotor.core.data.entities.settings.SettingsItemModel
import mva2.adapter.ItemViewHolder

class SettingsTextViewHolder(itemView: View) :
    ItemViewHolder<SettingsItemModel>(itemView) {
}
