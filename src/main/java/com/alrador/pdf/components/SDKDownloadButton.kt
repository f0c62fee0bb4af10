/*
 * A compound download button that inflates its own layout and shows or hides a title, a progress
 * bar and an icon according to a State value. Setting state posts updateView through a Handler on
 * the calling thread's looper, so the view changes on a later message rather than inside the
 * setter. setProgress writes a percentage straight into the title. setOnClickListener routes
 * clicks to the inner buttonView, so the enabled flag that updateView sets there decides whether
 * clicks reach the listener.
 */
package com.alrador.pdf.components

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alrador.pdf.R

internal class SDKDownloadButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Each state carries the string resource shown in the title; Waiting carries 0, and updateView
     * never reads it for that state.
     */
    enum class State(val valueRes: Int) {
        Normal(R.string.download),
        Waiting(0),
        Downloading(R.string.downloading),
        Paused(R.string.paused),
        Pending(R.string.pending)

    }

    private var mainView: View? = null

    var state: SDKDownloadButton.State = SDKDownloadButton.State.Normal
        set(value) {
            // Only a real change schedules a redraw, so assigning the same state again posts
            // nothing.
            if (field != value) {
                field = value
                // Handler() binds to the looper of the calling thread, so the setter must run on a
                // thread that has a looper, and updateView runs after the setter returns.
                val handler = Handler()
                handler.post {
                    updateView()
                }
            }
        }

    // Runs after state is initialized, since updateView reads it
    init {
        initialize(context)
    }

    // Private methods
    private fun initialize(context: Context) {
        mainView = View.inflate(context, R.layout.view_sdk_document_download_button, this)
        // Drawn once right away so the initial Normal state shows without waiting for a post.
        updateView()
    }

    private fun updateView() {
        Log.d("DOWNLOAD_STATUS", "UPDATE BUTTON -> "+state.name)
        when(state) {
            SDKDownloadButton.State.Normal -> {
                findViewById<AppCompatTextView>(R.id.buttonTitle).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.buttonProgressBar).visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.buttonIcon).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.buttonView)?.setEnabled(true)
                findViewById<AppCompatTextView>(R.id.buttonTitle).setText(state.valueRes)
            }
            SDKDownloadButton.State.Waiting -> {
                findViewById<AppCompatTextView>(R.id.buttonTitle).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.buttonProgressBar).visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.buttonIcon).visibility = View.VISIBLE
                // Waiting keeps the title text from before, since this branch sets visibility and
                // enablement but no text.
                findViewById<LinearLayout>(R.id.buttonView)?.setEnabled(false)
            }
            SDKDownloadButton.State.Downloading -> {
                findViewById<AppCompatTextView>(R.id.buttonTitle).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.buttonProgressBar).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.buttonIcon).visibility = View.GONE
                findViewById<LinearLayout>(R.id.buttonView)?.setEnabled(false)
                findViewById<AppCompatTextView>(R.id.buttonTitle).setText(state.valueRes)
            }
            SDKDownloadButton.State.Pending -> {
                findViewById<AppCompatTextView>(R.id.buttonTitle).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.buttonProgressBar).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.buttonIcon).visibility = View.GONE
                findViewById<LinearLayout>(R.id.buttonView)?.setEnabled(false)
                findViewById<AppCompatTextView>(R.id.buttonTitle).setText(state.valueRes)
            }
            SDKDownloadButton.State.Paused -> {
                findViewById<AppCompatTextView>(R.id.buttonTitle).visibility = View.GONE
                findViewById<ProgressBar>(R.id.buttonProgressBar).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.buttonIcon).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.buttonView)?.setEnabled(false)
                findViewById<AppCompatTextView>(R.id.buttonTitle).setText(state.valueRes)
            }
        }
    }

    // Public methods
    fun setProgress(value: Int?){
        // Example: 42 shows "42%"; null falls back to the Downloading label whatever the current
        // state is.
        value?.let {
            findViewById<AppCompatTextView>(R.id.buttonTitle).text = "$it%"
        } ?: findViewById<AppCompatTextView>(R.id.buttonTitle).setText(SDKDownloadButton.State.Downloading.valueRes)

    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Clicks go to the inner buttonView rather than to this layout, so the enabled flag set in
        // updateView decides whether the listener fires.
        findViewById<LinearLayout>(R.id.buttonView).setOnClickListener(l)
    }

}
