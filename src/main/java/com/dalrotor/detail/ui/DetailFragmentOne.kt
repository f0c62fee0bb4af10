/*
 * A detail fragment that shows and hides a progress bar while loading, and on any error shows a
 * fixed toast and closes its activity; it gives its web view a default WebViewClient.
 */
package com.dalrotor.detail.ui

import android.view.View
import android.widget.Toast
import android.webkit.WebViewClient

import com.dalrotor.detail.R
import com.dalrotor.detail.base.DetailBaseFragment

import kotlinx.android.synthetic.main.fragment_detail_one.*

open class DetailFragmentOne : DetailBaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_detail_one

    override fun showLoading() {
        loadProgressBar?.visibility = View.VISIBLE
    }

    override fun dismissLoading() {
        loadProgressBar?.visibility = View.GONE
    }

    override fun onError(message: String) {
        Toast.makeText(
            activity, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT
        ).show()

        // activity is null when the fragment is detached, and then finish is skipped.
        activity?.finish()
    }

    override fun webViewClient(): WebViewClient {
        return WebViewClient()
    }
}
