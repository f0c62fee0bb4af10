/*
 * Groups raw calendar events into one model per day and returns those day models sorted. Each
 * event's date is parsed into a fresh Calendar and a day model is built from it. An event whose
 * day model equals one already in the list is appended to that entry instead of adding a new one.
 */
package com.dalrotor.ui.calendar.core

import com.dalrotor.ui.calendar.data.CalendarDayModel
import com.dalrotor.ui.calendar.data.CalendarModel
import com.dalrotor.ui.calendar.utils.DateUtils
import java.util.Calendar

/**
 * @description Groups events into days and returns the days ordered by their calendar value
 */
class CalendarPresenter : CalendarContract.Presenter {
    //Create list to push data to main view
    override fun requestEvents(eventList: List<CalendarModel>): List<CalendarDayModel> {
        val list = mutableListOf<CalendarDayModel>()

        eventList.forEach {
            val calendar = Calendar.getInstance()
            // Every event must carry a date, and a null date throws here. A date the formatter
            // cannot parse yields null, and that event is dropped.
            val parsedDate = DateUtils().calendarFormatter(it.date!!, calendar)

            parsedDate?.let { date ->
                var calendarModel = CalendarDayModel()
                calendarModel.id = calendarModel.getId(calendar)
                calendarModel.weekDay = DateUtils().getDayOfWeek(date)
                calendarModel.day = DateUtils().getDay(date)
                calendarModel.month = DateUtils().getMonth(date)
                calendarModel.year = DateUtils().getYear(date)
                calendarModel.dateString = it.date
                calendarModel.events.add(it)
                calendarModel.calendar = calendar.toString()

                // Merging relies on CalendarDayModel equality, so two events share a day only when
                // their built models compare equal.
                if (list.isNotEmpty() && list.contains(calendarModel)) {
                    list[list.indexOf(calendarModel)].events.add(it)
                } else {
                    list.add(calendarModel)
                }
            }
        }
        return orderedList(list)
    }

    private fun orderedList(events: List<CalendarDayModel>): List<CalendarDayModel> {
        // Orders days by the stored calendar string compared as text, not by parsed time.
        return events.sortedWith(Comparator { o1, o2 ->
            o1.calendar!!.compareTo(o2.calendar!!)
        })
    }
}
