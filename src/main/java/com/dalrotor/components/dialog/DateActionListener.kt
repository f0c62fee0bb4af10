/*
 * Callback that receives the date range chosen in the dates picker dialog.
 */
package com.dalrotor.components.dialog

import java.util.Date

interface DateActionListener {

    fun onActionClicked(
        dateFrom: Date?,
        dateTo: Date?,
    )
}
