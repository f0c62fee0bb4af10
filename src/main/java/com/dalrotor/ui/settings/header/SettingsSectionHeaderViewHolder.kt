/*
 * Holds an inflated section row view so that SettingsSectionBinder can fill it.
 */
package com.dalrotor.ui.settings.header

import android.view.View

import com.dalrotor.core.data.entities.settings.SettingsSectionModel

import mva2.adapter.ItemViewHolder

class SettingsSectionHeaderViewHolder(itemView: View) : ItemViewHolder<SettingsSectionModel>(itemView)
