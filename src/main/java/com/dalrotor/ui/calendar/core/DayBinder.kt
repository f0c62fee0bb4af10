/*
 * Binds one day card in a multi-view list: the card shows the day's date string styled by the
 * decorator and holds a nested list of that day's events. Each bind builds a fresh nested adapter
 * with its own EventBinder, whose clicks are relayed to the listener registered on this binder.
 * Register that listener with setOnItemClickListener; because the relay reads it at click time, a
 * listener registered after binding still takes effect.
 */
package com.dalrotor.ui.calendar.core

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalrotor.ui.calendar.R
import com.dalrotor.ui.calendar.data.CalendarDayModel
import com.dalrotor.ui.calendar.data.CalendarModel
import com.dalrotor.ui.calendar.data.Decorator
import mva2.adapter.ItemBinder
import mva2.adapter.ItemViewHolder
import mva2.adapter.ListSection
import mva2.adapter.MultiViewAdapter

/**
 * context supplies fonts and is passed to every nested EventBinder; decorator gives the date label
 * its color and font and is passed to those binders too.
 */
class DayBinder(var context: Context, var decorator: Decorator) : ItemBinder<CalendarDayModel, DayBinder.DayViewHolder>() {

    //ItemClickListener
    private var mItemClickListener: OnCalendarItemClickListener? = null
    override fun createViewHolder(parent: ViewGroup): DayViewHolder {
        val view = inflate(parent, R.layout.view_event_card)
        return DayViewHolder(view)
    }

    override fun bindViewHolder(holder: DayViewHolder, item: CalendarDayModel) {
        holder.apply {
            date.text = item.dateString
            date.setTextColor(decorator.primaryTextColor)
            date.typeface = ResourcesCompat.getFont(context, decorator.primaryFont)
            //Set nested list
            eventListView.run {
                item.events.let {
                    // Only days with events get a nested adapter; an empty day clears the one a
                    // recycled card kept from its previous day.
                    if (!it.isNullOrEmpty()) {
                        // A new adapter per bind keeps a recycled card from showing the previous
                        // day's events.
                        val adapter = MultiViewAdapter()
                        eventListView.adapter = adapter
                        val eventBinder = EventBinder(this@DayBinder.context, decorator)
                        eventBinder.setOnItemClickListener(object :OnCalendarItemClickListener{
                            override fun onItemClick(obj: Any?, position: Int) {
                                mItemClickListener?.run {
                                    onItemClick(obj,position)
                                }
                            }
                        })
                        adapter.registerItemBinders(eventBinder)

                        val calendarSection = ListSection<CalendarModel>()
                        // The events are copied into the section, so later changes to item.events
                        // do not reach a card that is already bound.
                        calendarSection.addAll(it.toMutableList())
                        adapter.addSection(calendarSection)
                    } else eventListView.adapter = null
                }
            }
        }
    }

    /**
     * Lets the adapter route only CalendarDayModel items to this binder.
     */
    override fun canBindData(item: Any?): Boolean = item is CalendarDayModel

    class DayViewHolder(itemView: View) : ItemViewHolder<CalendarDayModel>(itemView) {
        var date: TextView = itemView.findViewById(R.id.dateLabel)
        var eventListView: RecyclerView = itemView.findViewById(R.id.customEventView)
    }

    fun setOnItemClickListener(itemClickListener : OnCalendarItemClickListener){
        this.mItemClickListener = itemClickListener
    }
}
