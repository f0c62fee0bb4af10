/*
 * Sets up the video detail screen with the same title, duration, date and loader handling as the
 * other base. The difference is that here the description web view uses a fixed client for each
 * mode, and the video header is itself a web view fed embed markup. setVideo sizes that web view
 * by a width:height ratio. Then, in a posted task, it rewrites fixed pixel sizes in the markup to
 * 100% so the content fills the resized view, and loads it.
 */
package com.dalrotor.detail

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dalrotor.detail.base.DetailWebViewClient
import im.delight.android.webview.AdvancedWebView

abstract class BaseVideoDetailActivityDeprecated: BaseVideoDetailCallbackActivityDeprecated(), AdvancedWebView.Listener {

    fun setTitle(title: String?) {
        val titleView = findViewById<AppCompatTextView>(R.id.postTitle)
        titleView.text = title
    }

    fun setDuration(duration: String?) {
        val durationView: AppCompatTextView = findViewById(R.id.postDuration)
        durationView.text = duration
    }

    fun setDescription(description: String?, link: String?, openWebLink: Boolean?) {
        // HTML descriptions get a DetailWebViewClient bound to this activity. Web links get a
        // plain WebViewClient, so pages load inside the view. When openWebLink is true the
        // description is ignored, and an empty link then loads nothing.
        if (!description.isNullOrEmpty() && (openWebLink == null || openWebLink == false)) {
            findViewById<AdvancedWebView>(R.id.postDescription).setListener(this, this)
            findViewById<AdvancedWebView>(R.id.postDescription).webViewClient = DetailWebViewClient(this)
            findViewById<AdvancedWebView>(R.id.postDescription).loadHtml(description)
        } else if(openWebLink == true) {
            if (!link.isNullOrEmpty()) {
                findViewById<AdvancedWebView>(R.id.postDescription).setListener(this, this)
                findViewById<AdvancedWebView>(R.id.postDescription).webViewClient = WebViewClient()
                val agent = findViewById<AdvancedWebView>(R.id.descriptionView).settings.userAgentString
                // Each call that has a link appends another " dalrotor" token.
                findViewById<AdvancedWebView>(R.id.postDescription).settings.userAgentString = "$agent dalrotor"
                findViewById<AdvancedWebView>(R.id.postDescription).loadUrl(link)
            }
        }
    }

    fun setDate(date: String?) {
        val dateView: AppCompatTextView = findViewById(R.id.postDate)
        dateView.text = date
    }

    fun showLoader() {
        val loaderView: LinearLayout = findViewById(R.id.loadingView)
        loaderView.visibility = View.VISIBLE
    }

    fun hideLoader() {
        val loaderView: LinearLayout = findViewById(R.id.loadingView)
        loaderView.visibility = View.GONE
    }

    override fun onPageFinished(url: String) {
        findViewById<AdvancedWebView>(R.id.descriptionView)?.visibility = View.VISIBLE
    }

    override fun onPageStarted(url: String, favicon: Bitmap?) {
    }

    override fun onPageError(errorCode: Int, description: String, failingUrl: String) {
    }

    override fun onDownloadRequested(
        url: String,
        suggestedFilename: String,
        mimeType: String,
        contentLength: Long,
        contentDisposition: String,
        userAgent: String
    ) {
    }

    override fun onExternalPageRequest(url: String) {
    }

    fun setVideo(data: String, width: Int, height: Int) {
        var post = data
        val constraint = ConstraintSet()
        constraint.clone(findViewById<ConstraintLayout>(R.id.containerView))
        constraint.setDimensionRatio(
            findViewById<WebView>(R.id.headerWebView).id,
            "$width:$height");

        constraint.applyTo(findViewById<ConstraintLayout>(R.id.containerView))

        // post runs the task from the view's message queue after this call returns, so the
        // constraint change has already been handed to layout. The markup is held in post and
        // rewritten inside the task.
        findViewById<WebView>(R.id.headerWebView).post(object: Runnable {
            override fun run() {
                // Unquoted sizes are rewritten first, then quoted ones. The unquoted pattern
                // cannot match width="560" because a quote follows the equals sign. For example,
                // width=560 height="315" becomes width=100% height="100%". The patterns match
                // anywhere in the text, so a width=NNN inside a URL query is rewritten too.
                post = post.replace(Regex("width=[0-9]+"), "width=100%")
                post = post.replace(Regex("height=[0-9]+"), "height=100%")

                post = post.replace(Regex("width=\"[0-9]+\""), "width=\"100%\"")
                post = post.replace(Regex("height=\"[0-9]+\""), "height=\"100%\"")

                Log.d("DETAIL_VIDEO", post)
                // Logs the size measured at the moment the task runs, for checking the ratio
                // applied above.
                Log.d("DETAIL_VIDEO", "Size 1 -> ${findViewById<WebView>(R.id.headerWebView).measuredWidth} x ${findViewById<WebView>(R.id.headerWebView).measuredHeight}")
                // Loaded as markup: loadData would decode the % of the sizes above as URL escapes.
                findViewById<WebView>(R.id.headerWebView).loadDataWithBaseURL(null, post, "text/html", "utf-8", null)
            }
        })
    }
}
