package com.dalrotor.core.utils.date

/**
 * The patterns dates are shown and keyed in.
 */
enum class DateFormat(val pattern: String) {
    DAY_MONTH("dd MMM"),
    DAY_MONTH_YEAR("dd MMMM yyyy"),
    DAY_MONTH_YEAR_II("dd/MM/yyyy"),
    // One value per day, so it can key days and be parsed back
    DATE("yyyy-MM-dd"),
    CARD_DATE_I("dd MMM, HH:mm")
}
