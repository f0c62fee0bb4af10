@file:JvmName("DatesPickerDialogKt")

package com.dalrotor.components.dialog

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Formats as zero-padded year-month-day, using the default locale and time zone.
 */
fun Date.presentValue(): String {
    val formatter = SimpleDateFormat("yyyy-MM-dd")
    return formatter.format(this)
}
