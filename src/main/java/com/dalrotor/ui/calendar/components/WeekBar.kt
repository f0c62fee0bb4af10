/*
 * Labels a row of week day names, marks the column of the selected date as selected, and relabels
 * every column when the first day of the week changes.
 */
package com.dalrotor.ui.calendar.components

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.haibin.calendarview.Calendar
import com.dalrotor.ui.calendar.R

class WeekBar(context: Context) : com.haibin.calendarview.WeekBar(context) {
    private var mPreSelectedIndex = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.view_english_week_bar, this, true)
    }

    override fun onDateSelected(calendar: Calendar?, weekStart: Int, isClick: Boolean) {
        // Clears the column marked last time before marking the new one, so only one child stays
        // selected; mPreSelectedIndex starts at 0.
        getChildAt(mPreSelectedIndex).isSelected = false
        val viewIndex: Int = getViewIndexByCalendar(calendar!!, weekStart)
        val view = getChildAt(viewIndex)
        view.isSelected = true
        mPreSelectedIndex = viewIndex
    }

    override fun onWeekStartChange(weekStart: Int) {
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).text = getWeekString(i, weekStart)
        }
    }

    // Rotates the week day names to match the first day of the week
    private fun getWeekString(index: Int, weekStart: Int): String {
        val englishWeekStrings =
            context.resources.getStringArray(R.array.english_week_string_array)
        when (weekStart) {
            1 -> {
                return englishWeekStrings[index]
            }
            2 -> {
                return englishWeekStrings[if (index != 6) index + 1 else 0]
            }
        }
        // Any weekStart other than 1 or 2 shifts the names back by one: index 0 takes the last
        // entry, 6, and index 3 takes entry 2.
        return englishWeekStrings[if (index != 0) index - 1 else 6]
    }

}
