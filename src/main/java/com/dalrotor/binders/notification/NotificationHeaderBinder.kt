/*
 * Renders plain String items as section header rows, putting each string into the header layout's
 * title view.
 */
package com.dalrotor.binders.notification

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dalrotor.R

import mva2.adapter.ItemBinder
import mva2.adapter.ItemViewHolder

class NotificationHeaderBinder : ItemBinder<String, NotificationHeaderBinder.ViewHolder>() {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(inflate(parent, R.layout.view_notification_header))
    }

    override fun bindViewHolder(holder: ViewHolder, item: String) {
        holder.textView.text = item
    }

    /**
     * Any String matches this binder, so every String item in the same adapter is drawn as a
     * header.
     */
    override fun canBindData(item: Any?): Boolean = item is String

    class ViewHolder(itemView: View) : ItemViewHolder<String>(itemView) {
        val textView = itemView.findViewById<TextView>(R.id.title)
    }

}
