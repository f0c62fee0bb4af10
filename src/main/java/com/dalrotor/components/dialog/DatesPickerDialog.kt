/*
 * Shows a full-width dialog with two text inputs, one for a start date and one for an end date.
 * Tapping either input opens a platform date picker that blocks days before now. A picked date is
 * stored in dateFrom or dateTo and written into its input as year-month-day text. The action
 * button passes both values to the listener and closes the dialog, but only when both dates are
 * set or both are empty. The layout must be set in onCreate before any view lookup or listener
 * wiring.
 */
package com.dalrotor.components.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.DatePicker
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import com.dalrotor.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * dateFrom and dateTo start from the constructor values and are replaced by picker results. The
 * click handlers read them at click time, so the listener gets the latest picks.
 */
class DatesPickerDialog(
    context: Context,
    var dateFrom: Date? = null,
    var dateTo: Date? = null,
    private var listener: DateActionListener,
) : Dialog(context) {

    companion object {

        /**
         * Builds the dialog with the given range and shows it at once; null dates leave the inputs
         * empty.
         */
        fun show(
            context: Context,
            from: Date?,
            to: Date?,
            listener: DateActionListener,
        ) {
            DatesPickerDialog(
                context = context,
                dateFrom = from,
                dateTo = to,
                listener = listener,
            ).show()
        }
    }

    public override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        // The no-title feature has to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.view_dialog_date_picker)
        // Listeners are wired after setContentView because they look up views in the inflated
        // layout.
        setupListeners()
        val layoutParams = WindowManager.LayoutParams()
        val window = window
        if (window != null) {
            layoutParams.copyFrom(window.attributes)
        }
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

        // Existing dates are shown in yyyy-MM-dd form; a null date gives null text, so the input
        // stays blank.
        findViewById<View>(R.id.dateSelector).also { vi ->
            vi.findViewById<AppCompatEditText>(R.id.startDateInput).setText(
                dateFrom?.presentValue(),
            )
        }
        findViewById<View>(R.id.dateSelector).also { vi ->
            vi.findViewById<AppCompatEditText>(R.id.endDateInput).setText(
                dateTo?.presentValue(),
            )
        }
    }

    private fun setupListeners() {
        findViewById<View>(R.id.dateSelector).also { vi ->
            vi.findViewById<AppCompatEditText>(R.id.startDateInput).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The picker opens on the current start date, or on today when none is set,
                    // and sets the lower bound to now.
                    showCalendarDialog(
                        initialDate = dateFrom,
                        minDate = Date(),
                        maxDate = null,
                        input = findViewById<View>(R.id.dateSelector).findViewById(R.id.startDateInput),
                        update = { res ->
                            dateFrom = res
                        }
                    )
                }
            })
        }

        findViewById<View>(R.id.dateSelector).also { vi ->
            vi.findViewById<AppCompatEditText>(R.id.endDateInput).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Works like the start input, but the result is stored in dateTo.
                    showCalendarDialog(
                        initialDate = dateTo,
                        minDate = Date(),
                        maxDate = null,
                        input = findViewById<View>(R.id.dateSelector).findViewById(R.id.endDateInput),
                        update = { res ->
                            dateTo = res
                        }
                    )
                }
            })
        }

        findViewById<AppCompatButton>(R.id.actionButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Only a complete range or a fully empty one is accepted; with just one date set,
                // the click does nothing and the dialog stays open.
                if ((dateFrom != null) && (dateTo != null)) {
                    listener.onActionClicked(
                        dateFrom,
                        dateTo,
                    )
                    dismiss()
                } else if ((dateFrom == null) && (dateTo == null)) {
                    listener.onActionClicked(
                        null,
                        null,
                    )
                    dismiss()
                }
            }
        })

        findViewById<AppCompatImageButton>(R.id.closeButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Closing drops any picks without calling the listener.
                dismiss()
            }
        })
    }

    /**
     * Builds the platform picker from initialDate's year, month and day, applies optional bounds
     * in milliseconds and shows it. The chosen date reaches the caller only through update.
     */
    internal fun showCalendarDialog(
        initialDate: Date?,
        minDate: Date?,
        maxDate: Date?,
        input: AppCompatEditText,
        update: (Date) -> Unit,
    ) {
        // Calendar.getInstance starts at now, which is the fallback when initialDate is null.
        val calendar = Calendar.getInstance()
        if (initialDate != null) {
            calendar.time = initialDate
        }
        val datePickerDialog = DatePickerDialog(
            context,
            calendarListener(
                input = input,
                update = update
            ),
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        if (minDate != null) {
            // Days before minDate cannot be selected in the picker.
            datePickerDialog.datePicker.minDate = minDate.time
        }
        if (maxDate != null) {
            datePickerDialog.datePicker.maxDate = maxDate.time
        }
        datePickerDialog.show()
    }

    private fun calendarListener(
        input: AppCompatEditText,
        update: (Date) -> Unit,
    ) = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(
            view: DatePicker?,
            year: Int,
            month: Int,
            dayOfMonth: Int,
        ) {
            // DatePicker months are zero-based, hence the +1. Month 0 with day 5 gives text ending
            // in -1-5, with no zero padding, unlike presentValue.
            val inputValue = "$year-${month + 1}-$dayOfMonth"
            // State is updated before the input text is set; the parsed Date is midnight of that
            // day in the default time zone.
            update(dateFromString(inputValue))
            input.setText(inputValue)
        }
    }

    fun dateFromString(value: String): Date {
        // Numeric fields accept the unpadded year-month-day text built in calendarListener; text
        // that cannot be parsed throws ParseException.
        return SimpleDateFormat("yyyy-MM-dd").parse(value)
    }
}

/**
 * Formats with a zero-padded month and day in the default locale and time zone, the form shown in
 * both inputs when the dialog opens.
 */
fun Date.presentValue(): String {
    val formatter = SimpleDateFormat("yyyy-MM-dd")
    return formatter.format(this)
}
