/*
 * Callback both binders use to report a clicked item and its position.
 */
package com.dalrotor.ui.calendar.core

interface OnCalendarItemClickListener {
    fun onItemClick(model: Any?,position: Int)
}
