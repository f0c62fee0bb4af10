/*
 * Binds a single event row inside a day card: title and description are rendered from HTML, the
 * date is formatted and upper-cased, and the cover image is loaded with a left-rounded shape.
 * Clicks report the bound event and the row's adapter position to the listener set through
 * setOnItemClickListener. The optional decorator then restyles the texts and the accent line.
 */
package com.dalrotor.ui.calendar.core

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.alrador.imageloadingsdk.ImageUtils
import com.alrador.imageloadingsdk.core.LayoutType
import com.dalrotor.ui.calendar.R
import com.dalrotor.ui.calendar.data.CalendarModel
import com.dalrotor.ui.calendar.data.Decorator
import com.dalrotor.ui.calendar.utils.convertToCalendar
import mva2.adapter.ItemBinder
import mva2.adapter.ItemViewHolder

class EventBinder(private val context: Context, private val decorator: Decorator?) : ItemBinder<CalendarModel, EventBinder.EventViewHolder>() {

    //ItemClickListener
    private var mItemClickListener: OnCalendarItemClickListener? = null

    override fun createViewHolder(parent: ViewGroup): EventViewHolder {
        val view = inflate(parent, R.layout.view_event_item)
        return EventViewHolder(view)
    }

    override fun bindViewHolder(holder: EventViewHolder, item: CalendarModel) {
        holder.apply {
            eventTitle.text = Html.fromHtml(item.title)
            // A non-empty address replaces the description; only the description is parsed as
            // HTML, and the address is shown as plain text.
            eventDescription.text = if(item.address.isNullOrEmpty()) Html.fromHtml(item.description) else item.address
            // Each event must have a date, and a null date throws here.
            eventDate.text = convertToCalendar(item.date!!).toUpperCase()

            ImageUtils.loadImage(context, eventImage, item.coverImage, LayoutType.LEFT_ROUNDED)
            itemView.setOnClickListener {
                mItemClickListener?.run {
                    // adapterPosition is read when the click happens, not at bind time, so it
                    // reflects any moves since binding.
                    onItemClick(item,holder.adapterPosition)
                }

            }

            setupTheme(holder, decorator)
        }
    }

    /**
     * With a null decorator nothing changes and the layout's own styles remain; the date gets only
     * a font and keeps its layout color.
     */
    private fun setupTheme(holder: EventViewHolder, decorator: Decorator?) {
        decorator?.apply theme@{
            holder.apply {
                eventTitle.run {
                    setTextColor(this@theme.primaryTextColor)
                    this.typeface = ResourcesCompat.getFont(context, this@theme.primaryFont)
                }

                eventDescription.run {
                    setTextColor(this@theme.secondaryTextColor)
                    this.typeface = ResourcesCompat.getFont(context, this@theme.secondaryFont)
                }

                eventDate.run {
                    typeface = ResourcesCompat.getFont(context, this@theme.primaryFont)
                }

                lineView.setBackgroundColor(this@theme.selectedDayColor)
            }

        }

    }

    /**
     * Routes only CalendarModel items to this binder.
     */
    override fun canBindData(item: Any?): Boolean = item is CalendarModel

    class EventViewHolder(itemView: View) : ItemViewHolder<CalendarModel>(itemView) {
        var eventTitle: TextView = itemView.findViewById(R.id.eventTitle)
        var eventDate: TextView = itemView.findViewById(R.id.eventDate)
        var eventDescription: TextView = itemView.findViewById(R.id.eventDescription)
        var eventImage: ImageView = itemView.findViewById(R.id.eventImage)
        var lineView: LinearLayout = itemView.findViewById(R.id.lineView)
    }

    fun setOnItemClickListener(itemClickListener: OnCalendarItemClickListener){
        mItemClickListener = itemClickListener
    }
}
