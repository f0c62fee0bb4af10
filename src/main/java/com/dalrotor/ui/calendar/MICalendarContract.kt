/*
 * Pairs a calendar view with its presenter: the presenter loads events for a url and year, with
 * loadNext for further pages, and the view receives them as list rows, calendar days or an error.
 */
package com.dalrotor.ui.calendar

import com.dalrotor.core.data.entities.DayModel
import com.dalrotor.core.ui.base.BaseView
import com.dalrotor.core.ui.base.IPresenter
import com.dalrotor.ui.calendar.data.CalendarModel

interface MICalendarContract {
    interface View : BaseView {

        fun onError(message: String)

        fun addEventsToCalendar(calendarModels: List<CalendarModel>)

        fun populateList(calendarModels: List<CalendarModel>)

        fun populateCalendar(dayModels: List<DayModel>)
    }

    interface Presenter : IPresenter<View> {

        fun requestEvents(url: String, year: Int)

        fun loadNext(url: String, year: Int)
    }
}
