/*
 * Placeholder view that inflates the empty-state layout into itself and lets callers set its title
 * and description from string resources. Each setter returns the same instance, so calls can be
 * chained.
 */
package com.dalrotor.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.dalrotor.R

class EmptyLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_empty, this)
    }

    fun setTitle(titleId: Int): EmptyLayout {
        // If the inflated layout has no view with this id, the text is simply not set and the call
        // still returns this.
        findViewById<AppCompatTextView>(R.id.titleText)?.let { textView ->
            textView.setText(titleId)
        }
        return this
    }

    fun setDescription(messageId: Int): EmptyLayout {
        findViewById<AppCompatTextView>(R.id.descriptionText)?.let { textView ->
            textView.setText(messageId)
        }
        return this
    }

}
