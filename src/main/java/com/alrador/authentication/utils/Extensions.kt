package com.alrador.authentication.utils

import java.util.regex.Pattern

/**
 * Checks whether the value matches the pattern of the given type
 *
 */

fun isInputValid(type: PatternType, value: String): Boolean {
    val pattern = Pattern.compile(type.pattern)
    return pattern.matcher(value).matches()
}
