/*
 * Declares the calendar's view and presenter roles: the presenter turns raw events into day
 * models, which the view receives with a decorator for styling.
 */
package com.dalrotor.ui.calendar.core

import com.dalrotor.ui.calendar.data.CalendarDayModel
import com.dalrotor.ui.calendar.data.CalendarModel
import com.dalrotor.ui.calendar.data.Decorator

/**
 * @description Base Contract for MVP presentation
 */
interface CalendarContract {
    interface View {
        fun setEventsList(contentList: List<CalendarDayModel>, decorator: Decorator)
        fun showError(msg : String , errorCode: Int)
    }
    interface Presenter {
        fun requestEvents(eventList : List<CalendarModel>): List<CalendarDayModel>
    }
}
