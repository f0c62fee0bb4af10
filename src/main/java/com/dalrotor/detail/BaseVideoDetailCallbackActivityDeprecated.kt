/*
 * Hosts a header WebView that plays embedded video, with a list of related content below it that
 * subclasses fill through relatedRecyclerView. onCreate inflates the layout and then configures
 * the WebView, which installs a FullscreenWebChromeClient. When the page asks to go fullscreen,
 * that client hides the WebView and moves the video view into the fullScreenVisibility container.
 * The client's customView field is the shared fullscreen state: the back key and onStop read it to
 * leave fullscreen first, and the back key then falls back to the WebView's history before the
 * default behaviour.
 */
package com.dalrotor.detail

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.activity_video_detail_deprecated.*

/**
 * Instances of this class will provide the following
 * 1. Embed video content
 *
 * Instances need to be loaded with data via HTML or via a url
 */

abstract class BaseVideoDetailCallbackActivityDeprecated: AppCompatActivity() {

    // Set only by setupWebView, so it stays null until onCreate runs; until then the ?. calls make
    // inCustomView return false and hideCustomView do nothing.
    private var chromeClient: FullscreenWebChromeClient? = null

    protected var relatedRecyclerView: RecyclerView? = null

    private class VideoCustomClient: WebViewClient() {
        /**
         * Returning true cancels the WebView's own handling, and loadUrl opens the link in this
         * same WebView; a null url loads nothing but the navigation is still cancelled.
         */
        override fun shouldOverrideUrlLoading(webview: WebView, url: String?): Boolean {
            if (url != null) {
                webview.loadUrl(url)
            }
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_detail_deprecated)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT

        backButton.setOnClickListener { finish() }

        relatedRecyclerView = findViewById<RecyclerView>(R.id.relatedContentList)

        // This must follow setContentView, because headerWebView and fullScreenVisibility come
        // from the layout inflated there.
        setupWebView(headerWebView)
    }

    private fun setupWebView(webview: WebView) {

        val webSettings = headerWebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.allowFileAccess = true
        webSettings.setAppCacheEnabled(true)
        webSettings.loadWithOverviewMode = true
        webSettings.builtInZoomControls = false
        webSettings.displayZoomControls = false
        // Lets embedded video start playing without a tap on the page.
        webSettings.mediaPlaybackRequiresUserGesture = false
        webSettings.loadsImagesAutomatically = true

        // fullScreenVisibility is the FrameLayout that receives the page's fullscreen view.
        chromeClient = FullscreenWebChromeClient(this, webview,fullScreenVisibility)

        webview.webChromeClient = chromeClient
        webview.webViewClient = VideoCustomClient()
        // Clears the cache and back history, so canGoBack in onKeyDown only sees pages visited in
        // this activity.
        webview.clearCache(true)
        webview.clearHistory()
        webview.setBackgroundColor(Color.BLACK)
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY)
    }

    fun inCustomView(): Boolean {
        // customView is non-null exactly between an accepted onShowCustomView and the next
        // onHideCustomView.
        return chromeClient?.customView != null
    }

    fun hideCustomView() {
        chromeClient?.onHideCustomView()
    }

    override fun onPause() {
        super.onPause()
        headerWebView.onPause()
    }

    override fun onResume() {
        super.onResume()
        headerWebView.onResume()
    }

    override fun onStop() {
        super.onStop()

        // Leaving fullscreen on stop puts the WebView back and tells the page its fullscreen view
        // was closed.
        if (inCustomView()) {
            hideCustomView()
        }
    }

    //Handling back button
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is handled in order: exit fullscreen, otherwise go back in web history, otherwise
        // the default behaviour, which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If a video is playing in fullscreen, stop it.
            if (inCustomView()) {
                hideCustomView()
                return true
            } else { // Otherwise, check if there is web navigation to go back, then do so.
                if (chromeClient?.customView == null && headerWebView.canGoBack()) {
                    headerWebView.goBack()
                    return true
                }
            }
        }

        // Non-back keys and a back press with no fullscreen view and no history reach this line.
        return super.onKeyDown(keyCode, event)
    }


    // Swaps the WebView for a full-screen container while the page shows a custom view, and swaps
    // them back on hide; at most one custom view is held at a time.
    class FullscreenWebChromeClient (
            // Activity being used for callbacks
            val activity: Activity,
            private val webView: WebView,
            private val viewContainer: FrameLayout
    ) : WebChromeClient() {

        /**
         * Inflated on first request and then reused for every later request.
         */
        private var videoProgressView: View? = null

        /**
         * Public so the activity can test whether fullscreen is showing.
         */
        var customView: View? = null

        override fun onShowCustomView(
                view: View,
                requestedOrientation: Int,
                callback: CustomViewCallback
        ) {
            // The requested orientation is ignored; both overloads share one path.
            onShowCustomView(view, callback)
        }

        override fun onShowCustomView(
                view: View,
                callback: CustomViewCallback
        ) {

            // if a view already exists then immediately terminate the new one
            if (customView != null) {
                // A second fullscreen request is refused at once, so the first view stays and the
                // page learns the new one is gone.
                callback.onCustomViewHidden()
                return
            }

            customView = view

            webView.visibility = View.GONE

            viewContainer.visibility = View.VISIBLE
            viewContainer.addView(view)


            // Kept so onHideCustomView can tell the page the view was closed.
            customViewCallback = callback
        }

        override fun getVideoLoadingProgressView(): View? {

            if (videoProgressView == null) {
                val inflater = LayoutInflater.from(webView.context)
                // Inflated with no parent; the WebView attaches it while video loads.
                videoProgressView = inflater.inflate(R.layout.view_video_progress, null)
            }

            return videoProgressView
        }

        private var customViewCallback: CustomViewCallback? = null

        override fun onHideCustomView() {
            super.onHideCustomView()    // Hide the custom view.

            if (customView == null)// Don't do anything if we're not in fullscreen.
                return

            // Reverses onShowCustomView: the WebView is shown again and the container hidden.
            webView.visibility = View.VISIBLE

            viewContainer.visibility = View.GONE

            // Hide the custom view.
            customView?.visibility = View.GONE

            // Remove the custom view from its container.
            viewContainer.removeView(customView)
            // The page is told the view was hidden before customView is cleared; clearing it lets
            // the next onShowCustomView be accepted.
            customViewCallback?.onCustomViewHidden()

            customView = null
        }
    }

}
