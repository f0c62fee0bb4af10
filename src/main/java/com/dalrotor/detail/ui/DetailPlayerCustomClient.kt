/*
 * A WebViewClient that keeps link navigation inside the same WebView and shows the given progress
 * bar from construction until a page finishes. When a page finishes, it sends a synthetic down and
 * up touch pair to the center of the view.
 */
package com.dalrotor.detail.ui

import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

internal class DetailPlayerCustomClient(val progress: ProgressBar) : WebViewClient() {

    init {
        progress.visibility = View.VISIBLE
    }

    override fun shouldOverrideUrlLoading(webview: WebView, url: String?): Boolean {
        // Loading the URL here and returning true keeps navigation in this WebView instead of
        // handing it to another app.
        webview.loadUrl(url)
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        progress.visibility = View.GONE

        // view is nullable in this signature, and no tap is sent when it is null.
        view?.let { triggerEvent(view) }
    }

    // Simulates a tap in the middle of the page
    private fun triggerEvent(view: WebView) {
        val x: Float = (view.width / 2).toFloat()
        val y: Float = (view.height / 2).toFloat()

        val sourceId: Int = InputDevice.SOURCE_TOUCHSCREEN

        val eventDown = MotionEvent.obtain(
            SystemClock.uptimeMillis(),
            SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0.5f,
            0.5f, 0, .5f, .5f, sourceId, 0
        )
        // The up event's time is 200 ms after the shared down time, so the pair reads as a short
        // press at the same point.
        val eventUp = MotionEvent.obtain(
            SystemClock.uptimeMillis(),
            SystemClock.uptimeMillis() + 200,
            MotionEvent.ACTION_UP, x, y, 0.5f, 0.5f, 0, .5f, .5f, sourceId, 0
        )

        view.dispatchTouchEvent(eventDown)
        view.dispatchTouchEvent(eventUp)
    }
}
