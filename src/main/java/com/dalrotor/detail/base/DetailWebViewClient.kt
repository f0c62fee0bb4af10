package com.dalrotor.detail.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Opens the links tapped in a post description outside the app, from the given activity.
 */
class DetailWebViewClient(private val activity: Activity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        return true
    }
}
