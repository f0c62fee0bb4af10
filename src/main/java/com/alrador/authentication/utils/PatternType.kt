package com.alrador.authentication.utils

import android.util.Patterns

/**
 * The input kinds the forms validate, each with the regular expression a value must match
 */
enum class PatternType(val pattern: String) {
    EMAIL(Patterns.EMAIL_ADDRESS.pattern())
}
