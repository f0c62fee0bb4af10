/*
 * Holds a calendar's colors and font values, plus expand and show-today flags that default to
 * true.
 */
package com.dalrotor.ui.calendar.data

open class Decorator(
    var selectedDayColor: Int,
    var primaryTextColor: Int,
    var secondaryTextColor: Int,
    var dateColor: Int,
    var canExpand: Boolean = true,
    var showToday: Boolean = true,
    var primaryFont: Int,
    var secondaryFont: Int
)
