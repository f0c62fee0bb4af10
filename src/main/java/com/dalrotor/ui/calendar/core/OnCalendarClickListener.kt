/*
 * Callback that receives a list of events and a position.
 */
package com.dalrotor.ui.calendar.core

import com.dalrotor.ui.calendar.data.CalendarModel

interface OnCalendarClickListener {
    fun onItemClick(events : ArrayList<CalendarModel>,position: Int)
}
