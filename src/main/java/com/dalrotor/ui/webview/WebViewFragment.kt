/*
 * Shows a URL in an AdvancedWebView and reflects its load state in the surrounding views.
 * newInstance stores the link in the arguments bundle, and lazyLoad reads it back, configures the
 * web view with an SDKWebClient and starts loading. Listener callbacks from the web view toggle
 * two progress views and, on an error, swap the web view for an empty-state layout. The lifecycle
 * overrides pass resume, pause and destroy on to the web view in the fragment's view.
 */
package com.dalrotor.ui.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import com.alrador.sdkwebview.SDKWebClient
import com.dalrotor.R
import com.dalrotor.components.EmptyLayout
import com.dalrotor.core.ui.base.BaseFragment
import com.dalrotor.helpers.OpenLinkManager
import im.delight.android.webview.AdvancedWebView

class WebViewFragment: BaseFragment(), AdvancedWebView.Listener {

    override fun lazyLoad() {
        // One client instance is used both as the web view client and by the chrome client below,
        // which hands new-window requests to it.
        val client = SDKWebClient().apply {
            openLink = OpenLinkManager(context!!)
        }
        // Without an arguments bundle, nothing is configured or loaded.
        arguments?.run {
            requireView().findViewById<AdvancedWebView>(R.id.webView).apply {
                val userAgent = settings.userAgentString
                // Appends a marker to the platform's default user agent rather than replacing it,
                // so the usual browser string is still sent.
                settings.userAgentString = "$userAgent dalrotor"
                setListener(activity, this@WebViewFragment)
                // Needed so that window-opening requests from the page reach onCreateWindow below.
                settings.setSupportMultipleWindows(true)
                webViewClient = client
                // The link was stored with putSerializable, and getString still returns it as a
                // String. A null or missing link falls back to the empty default.
                loadUrl(getString(ARG_WEB_VIEW_URL,""), false)
                webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        requireView().findViewById<ProgressBar>(R.id.loadProgressBar)?.run {
                            progress = newProgress
                        }
                    }

                    override fun onCreateWindow(
                        view: WebView,
                        isDialog: Boolean,
                        isUserGesture: Boolean,
                        resultMsg: Message?
                    ): Boolean {
                        // The extra of the hit-test result, taken from the element under the
                        // touch, is handed to the client, and the client's boolean becomes the
                        // answer. resultMsg is not used.
                        return client.onCreateWindow(view.hitTestResult?.extra)
                    }
                }
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_webview
    }

    override fun initializeView() { }

    /**
     * Both the determinate progress bar and the loading indicator are shown again for each new
     * page.
     */
    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        requireView().findViewById<ProgressBar>(R.id.loadProgressBar)?.run {
            visibility = View.VISIBLE
        }
        requireView().findViewById<ProgressBar>(R.id.loadingView)?.run {
            visibility = View.VISIBLE
        }
    }

    override fun onPageFinished(url: String?) {

        requireView().findViewById<ProgressBar>(R.id.loadingView)?.run {
            visibility = View.GONE
        }
        requireView().findViewById<ProgressBar>(R.id.loadProgressBar)?.run {
            visibility = View.GONE
        }

    }

    /**
     * Replaces the web view with the empty layout, filling in its title and description, and hides
     * both progress views.
     */
    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        requireView().findViewById<EmptyLayout>(R.id.emptyView)?.run {
            setTitle(R.string.no_content)
        }
        requireView().findViewById<EmptyLayout>(R.id.emptyView)?.run {
            setDescription(R.string.generic_error)
        }
        requireView().findViewById<AdvancedWebView>(R.id.webView)?.run {
            visibility = View.GONE
        }
        requireView().findViewById<ProgressBar>(R.id.loadingView)?.run {
            visibility = View.GONE
        }
        requireView().findViewById<ProgressBar>(R.id.loadProgressBar)?.run {
            visibility = View.GONE
        }
        requireView().findViewById<EmptyLayout>(R.id.emptyView)?.run {
            visibility = View.VISIBLE
        }
    }

    override fun onDownloadRequested(
        url: String?,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?
    ) { }

    override fun onExternalPageRequest(url: String?) { }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<AdvancedWebView>(R.id.webView)?.run {
            onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<AdvancedWebView>(R.id.webView)?.run {
            onPause()
        }
    }

    /**
     * The web view is torn down before super.onDestroyView, while requireView still returns the
     * fragment's view.
     */
    override fun onDestroyView() {
        requireView().findViewById<AdvancedWebView>(R.id.webView)?.run {
            onDestroy()
        }
        requireView().findViewById<AdvancedWebView>(R.id.webView)?.run {
            webViewClient = null
        }
        super.onDestroyView()
    }

    companion object {

        private const val ARG_WEB_VIEW_URL = "WEB_VIEW_URL"

        fun newInstance(link: String?): WebViewFragment {
            val bundle = Bundle().apply {
                // putSerializable also accepts a null link, which lazyLoad then reads back as the
                // empty default.
                putSerializable(ARG_WEB_VIEW_URL, link)
            }
            return WebViewFragment().apply {
                arguments = bundle
            }
        }
    }

}
