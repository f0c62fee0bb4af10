/*
 * A view that shows an HTML video snippet in a WebView sized to the video's aspect ratio. Setting
 * video posts setVideoData behind the setup that init posted, so the settings and clients are in
 * place before the HTML loads. setVideoData rewrites the snippet's sizes to fill the WebView and
 * sets a ratio constraint, which is recomputed on each configuration change. The owner must
 * forward onPause, onResume and onDestroy.
 */
package com.dalrotor.detail.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintSet

import com.dalrotor.detail.R

import kotlinx.android.synthetic.main.view_video_player_layout.view.*

class VideoPlayerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var video: VideoData? = null
        set(value) {
            field = value

            value?.let {
                videoPlayerWebView.post {
                    setVideoData(video = it)
                }
            }
        }

    init {
        inflate(context, R.layout.view_video_player_layout, this)

        videoPlayerWebView.post {
            setupWebView()
        }
    }

    fun onPause() {
        videoPlayerWebView.onPause()
    }

    fun onResume() {
        videoPlayerWebView.onResume()
    }

    fun onDestroy() {
        videoPlayerWebView.destroy()
    }

    private fun setupWebView() {
        val settings = videoPlayerWebView.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.allowFileAccess = true
        settings.setAppCacheEnabled(true)
        settings.loadWithOverviewMode = true
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        settings.mediaPlaybackRequiresUserGesture = false
        settings.loadsImagesAutomatically = true

        videoPlayerWebView.webChromeClient = FullWebChromeClient()
        videoPlayerWebView.webViewClient = DetailPlayerCustomClient(progressBar)
        videoPlayerWebView.clearCache(true)
        videoPlayerWebView.clearHistory()
        videoPlayerWebView.setBackgroundColor(Color.BLACK)
        videoPlayerWebView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
    }

    internal fun setVideoData(video: VideoData) {
        setVideoConstraint()

        videoPlayerWebView.post {

            // Adds the thumbnail as poster and stretches the embedded player to full size
            val formattedHtml = video.data.replace(
                "<video",
                "<video poster=\"${TextUtils.htmlEncode(video.thumbnail)}\"",
                ignoreCase = false
            ).replace("width=[0-9]+".toRegex(), "width=100%")
                .replace("height=[0-9]+".toRegex(), "height=100%")
                .replace("width=\"[0-9]+\"".toRegex(), "width=\"100%\"")
                .replace("height=\"[0-9]+\"".toRegex(), "height=\"100%\"")

            // Zero margin and padding on the body let the player reach the WebView edges.
            val postHtml = "<body style=\"margin: 0; padding: 0\">" + formattedHtml + "</body>"

            // loadData would read the HTML as a URL and decode its % and # characters.
            videoPlayerWebView.loadDataWithBaseURL(null, postHtml, "text/html", "utf-8", null)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        setVideoConstraint()
    }

    private fun setVideoConstraint() {
        val set = ConstraintSet()
        set.clone(videoPlayerContainerView)
        // Example: a 16 by 9 video in portrait gives "h,16:9"; with no video set, both sides fall
        // back to 1, giving a 1:1 ratio.
        set.setDimensionRatio(
            videoPlayerWebView.id,
            "${getOrientationValue()},${video?.width ?: 1}:${video?.height ?: 1}"
        )
        set.applyTo(videoPlayerContainerView)
    }

    private fun getOrientationValue(): String {
        // Portrait yields "h", and any other orientation, landscape included, yields "w" as the
        // ratio's leading side.
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            "h" else "w"
    }

    // data holds the HTML snippet that setVideoData rewrites; thumbnail is mutable, while the
    // other fields are fixed once built.
    class VideoData(
        val data: String,
        var thumbnail: String,
        val width: Int,
        val height: Int
    )
}
