/*
 * Fills the video detail screen from values that subclasses pass in. The setters write the title,
 * duration and date text, show or hide the loader, load the description web view and size the
 * video header. The description web view takes its client from the abstract webViewClient(), and
 * this class listens to its page events so it can reveal the view once a page finishes. setVideo
 * sizes the header by a width:height ratio, shows the thumbnail and opens the player with the same
 * values on tap. Each setter looks up its view again with findViewById, so the content view must
 * be set first.
 */
package com.dalrotor.detail

import android.graphics.Bitmap
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.alrador.imageloadingsdk.ImageUtils
import com.alrador.imageloadingsdk.core.LayoutType
import com.alrador.sdkwebview.SDKWebClient
import com.dalrotor.detail.ui.VideoPlayerActivity
import com.dalrotor.detail.ui.VideoPlayerLayout
import im.delight.android.webview.AdvancedWebView

abstract class BaseVideoDetailActivity: BaseVideoDetailCallbackActivity(), AdvancedWebView.Listener {

    fun setTitle(title: String?) {
        val titleView = findViewById<AppCompatTextView>(R.id.postTitle)
        titleView.text = title
    }

    fun setDuration(duration: String?) {
        val durationView: AppCompatTextView = findViewById<AppCompatTextView>(R.id.postDuration)
        durationView.text = duration
    }

    fun setDescription(description: String?, link: String?, openWebLink: Boolean?) {
        // webViewClient() must return an SDKWebClient; this cast throws for any other type,
        // including null, before anything is loaded.
        val client = webViewClient() as SDKWebClient
        // HTML mode runs when there is a description and openWebLink is null or false. When
        // openWebLink is true the description is ignored and only the link is used. An empty
        // description without a web link, or openWebLink true with an empty link, loads nothing.
        if (!description.isNullOrEmpty() && (openWebLink == null || openWebLink == false)) {
            findViewById<AdvancedWebView>(R.id.postDescription).setListener(this, this)
            findViewById<AdvancedWebView>(R.id.postDescription).webViewClient = client
            findViewById<AdvancedWebView>(R.id.postDescription).loadHtml(description)
        } else if(openWebLink == true) {
            if (!link.isNullOrEmpty()) {
                findViewById<AdvancedWebView>(R.id.postDescription).setListener(this, this)
                findViewById<AdvancedWebView>(R.id.postDescription).webViewClient = client
                val agent = findViewById<AdvancedWebView>(R.id.postDescription).settings.userAgentString
                // Adds a " dalrotor" token to the web view's current user agent. Each call
                // appends again, so calling this twice with a link leaves the token in the agent
                // twice.
                findViewById<AdvancedWebView>(R.id.postDescription).settings.userAgentString = "$agent dalrotor"
                findViewById<AdvancedWebView>(R.id.postDescription).loadUrl(link)
            }
        }
        // This client is installed in every case, even when nothing was loaded. A request for a
        // new window passes the URL under the touch (the hitTestResult extra, which may be null)
        // to the SDK client and returns the client's answer.
        findViewById<AdvancedWebView>(R.id.postDescription).webChromeClient  = object: WebChromeClient() {
            override fun onCreateWindow(view: WebView, dialog: Boolean, userGesture: Boolean, resultMsg: Message?): Boolean {
                return client.onCreateWindow(view.hitTestResult?.extra)
            }
        }
    }

    fun setDate(date: String?) {
        val dateView: AppCompatTextView = findViewById<AppCompatTextView>(R.id.postDate)
        dateView.text = date
    }

    fun showLoader() {
        val loaderView = findViewById<LinearLayout>(R.id.loadingView)
        loaderView.visibility = View.VISIBLE
    }

    fun hideLoader() {
        val loaderView = findViewById<LinearLayout>(R.id.loadingView)
        loaderView.visibility = View.GONE
    }

    /**
     * Supplies the client for the description web view; the cast in setDescription requires an
     * SDKWebClient.
     */
    abstract fun webViewClient(): WebViewClient?

    override fun onPageFinished(url: String) {
        // Shows the description once a page finishes loading; the safe call skips this when the
        // layout has no such view.
        findViewById<AdvancedWebView>(R.id.postDescription)?.visibility = View.VISIBLE
    }

    /**
     * The remaining listener callbacks are left empty.
     */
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

    fun setVideo(data: String, thumbnail: String, width: Int, height: Int) {
        // clone copies the container's current constraints, the header ratio is changed on the
        // copy, and applyTo writes the constraints back. For width 1280 and height 720 the ratio
        // string is "1280:720".
        val constraint = ConstraintSet()
        constraint.clone(findViewById<ConstraintLayout>(R.id.containerView))
        constraint.setDimensionRatio(
            findViewById<RelativeLayout>(R.id.headerVideoView).id,
            "$width:$height");

        constraint.applyTo(findViewById<ConstraintLayout>(R.id.containerView))

        ImageUtils.loadImage(this,
            findViewById<AppCompatImageView>(R.id.headerVideoThumbnailView),
            thumbnail,
            LayoutType.FLAT)

        // The tap handler captures the same four values, so the player receives the stream data,
        // thumbnail and size passed here.
        findViewById<RelativeLayout>(R.id.headerVideoView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                VideoPlayerActivity.startActivity(this@BaseVideoDetailActivity, VideoPlayerLayout.VideoData(
                    data, thumbnail, width, height
                ))
            }
        })
    }
}
