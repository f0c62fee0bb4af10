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

        // An event with a null date throws here instead of being skipped.
        eventList.forEach {
            val date = Calendar.getInstance()
            val calenadr = DateUtils().calendarFormatter(it.date!!, date)

            // Events for which calendarFormatter returns null are dropped without a day entry.
            calenadr?.let { calendar ->
                var calendarModel = CalendarDayModel()
                calendarModel.id = calendarModel.getId(date)
                calendarModel.weekDay = DateUtils().getDayOfWeek(calendar)
                calendarModel.day = DateUtils().getDay(calendar)
                calendarModel.month = DateUtils().getMonth(calendar)
                calendarModel.year = DateUtils().getYear(calendar)
                calendarModel.dateString = it.date
                calendarModel.events.add(it)
                calendarModel.calendar = date.toString()

                // Grouping relies on CalendarDayModel equality, so an equal day gets this event
                // appended instead of a second entry.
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
        // Sorts by the calendar strings compared as text, not as dates.
        return events.sortedWith(Comparator { o1, o2 ->
            o1.calendar!!.compareTo(o2.calendar!!)
        })
    }
}
