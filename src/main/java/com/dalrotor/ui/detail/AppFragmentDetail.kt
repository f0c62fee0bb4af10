package com.dalrotor.ui.detail

import android.webkit.WebViewClient

import com.alrador.sdkwebview.SDKWebClient
import com.dalrotor.detail.ui.DetailFragmentOne
import com.dalrotor.helpers.OpenLinkManager

/**
 * A post page of the detail pager. Links tapped in its description are handled by OpenLinkManager.
 */
class AppFragmentDetail : DetailFragmentOne() {

    override fun webViewClient(): WebViewClient {
        return SDKWebClient().apply {
            openLink = OpenLinkManager(requireContext())
        }
    }
}
