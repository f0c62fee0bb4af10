/*
 * Plain holder for a side-menu row; the adapter reaches its child views through itemView.
 */
package com.dalrotor.ui.menu

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class MenuOverflowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
