// Stand-in for AdvancedWebView (im.delight.android.webview), written for this app's callers: a WebView that reports to a Listener.
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Reports page start, finish and errors to its Listener, while the client set with
 * setWebViewClient still gets every call it overrides.
 */
public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        /**
         * This stub never calls onDownloadRequested, while AdvancedWebView calls it when the page
         * starts a download.
         */
        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                 String contentDisposition, String userAgent);

        /**
         * Never called here either; AdvancedWebView calls it for links whose host is outside its
         * permitted hostnames.
         */
        void onExternalPageRequest(String url);
    }

    private Listener listener;
    private WebViewClient customClient;

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setWebViewClient(new ReportingClient());
    }

    /** The activity isn't needed here: every call to the listener comes from the page client. */
    public void setListener(Activity activity, Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        customClient = client;
    }

    @Override
    public WebViewClient getWebViewClient() {
        return customClient;
    }

    public void loadHtml(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /** With preventCaching the page is fetched from the network, not the cache. */
    public void loadUrl(String url, boolean preventCaching) {
        // The cache mode stays set for every later load of this view, whereas AdvancedWebView
        // makes only this one URL unique by adding a query parameter.
        getSettings().setCacheMode(preventCaching ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        loadUrl(url);
    }

    public void onDestroy() {
        stopLoading();
        listener = null;
        destroy();
    }

    private class ReportingClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (listener != null) listener.onPageStarted(url, favicon);
            if (customClient != null) customClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) listener.onPageFinished(url);
            if (customClient != null) customClient.onPageFinished(view, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (listener != null) listener.onPageError(errorCode, description, failingUrl);
            if (customClient != null) customClient.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return customClient != null && customClient.shouldOverrideUrlLoading(view, request);
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return customClient != null && customClient.shouldOverrideUrlLoading(view, url);
        }
    }
}
