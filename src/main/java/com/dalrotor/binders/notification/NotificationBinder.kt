/*
 * Renders each NotificationModel as a list row for a MultiViewAdapter. createViewHolder inflates
 * the row layout and caches its views in ViewHolder. bindViewHolder then fills in the title, a
 * formatted date and an image, and wires a tap that opens the detail screen for that
 * notification's post. The Context given at construction is used only for that tap.
 */
package com.dalrotor.binders.notification

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alrador.imageloadingsdk.load
import com.dalrotor.R
import com.dalrotor.core.data.entities.NotificationModel
import com.dalrotor.core.utils.date.CoreDateUtils
import com.dalrotor.core.utils.date.DateFormat
import com.dalrotor.detail.utils.openDetail
import com.dalrotor.ui.detail.AppDetailActivity

import mva2.adapter.ItemBinder
import mva2.adapter.ItemViewHolder

class NotificationBinder(private var context: Context) : ItemBinder<NotificationModel, NotificationBinder.ViewHolder>() {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(inflate(parent, R.layout.view_notification_item))
    }

    override fun bindViewHolder(holder: ViewHolder, item: NotificationModel) {
        holder.title.text = item.title
        // The stored date is not shown as is; CoreDateUtils reformats it with the CARD_DATE_I
        // pattern.
        holder.details.text = CoreDateUtils.convertDate(item.date, DateFormat.CARD_DATE_I)
        holder.image.load(item.image)
        holder.itemView.setOnClickListener {
            // A tap passes one-element lists built from postId and detailLink. Both must be
            // non-null by the time the row is tapped, because !! throws on null.
            openDetail(context, arrayListOf(item.postId!!), arrayListOf(item.detailLink!!), true, 0, AppDetailActivity::class.java)
        }
    }

    override fun canBindData(item: Any?): Boolean = item is NotificationModel

    class ViewHolder(itemView: View) : ItemViewHolder<NotificationModel>(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val details: TextView = itemView.findViewById(R.id.details)
        val image: ImageView = itemView.findViewById(R.id.image)
        val indicator: View = itemView.findViewById(R.id.indicator)
        val container: ConstraintLayout = itemView.findViewById(R.id.container)
    }
}
