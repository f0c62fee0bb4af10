/*
 * Base for field validators that, attached as a TextWatcher, check the whole text after each edit
 * and set the view's error when isValid fails.
 */
package com.alrador.authentication.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

abstract class Validator : TextWatcher {

    /**
     * Must be set before the first edit, or afterTextChanged throws.
     */
    lateinit var textView: TextView

    abstract fun isValid(textToValidate: String): Boolean
    abstract fun getErrorMessage(): String

    override fun beforeTextChanged(
        s: CharSequence?, start: Int,
        count: Int, after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?, start: Int,
        before: Int, count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (!isValid(textView.text.toString())) {
            textView.error = getErrorMessage()
        }
    }
}
