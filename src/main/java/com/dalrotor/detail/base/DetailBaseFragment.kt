/*
 * An abstract detail screen for one post: newInstance stores an id, a URL and a text-to-speech
 * flag as arguments, and lazyLoad passes them to a presenter whose result arrives in populateView.
 * populateView fills the header, renders either HTML or a web page in descriptionView, and wires
 * the map link, speech toggle and gallery grid. The fragment is also the web view's listener, so
 * page start, finish and error drive the loading indicator. Subclasses must supply a WebViewClient
 * that is an SDKWebClient. The presenter is attached in lazyLoad and detached in onDestroyView.
 */
package com.dalrotor.detail.base

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.recyclerview.widget.GridLayoutManager
import com.alrador.imageloadingsdk.ImageUtils
import com.alrador.imageloadingsdk.core.LayoutType
import com.alrador.sdkwebview.SDKWebClient
import com.dalrotor.core.components.interaction.InteractionTheme
import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.ui.base.BaseFragment
import com.dalrotor.core.utils.date.CoreDateUtils
import com.dalrotor.core.utils.date.DateFormat
import com.dalrotor.core.utils.fromHtml
import com.dalrotor.detail.R
import com.dalrotor.core.utils.SpacingItemDecoration
import com.dalrotor.detail.adapter.GalleryBinder
import com.dalrotor.speech.SpeechManager
import im.delight.android.webview.AdvancedWebView
import kotlinx.android.synthetic.main.fragment_detail_one.view.*
import mva2.adapter.ItemBinder
import mva2.adapter.ListSection
import mva2.adapter.MultiViewAdapter

abstract class DetailBaseFragment : BaseFragment(), DetailBaseContract.View,
    AdvancedWebView.Listener {

    /**
     * Created on first use and kept for the fragment's lifetime, so attach and detach pair up
     * across view rebuilds.
     */
    private val mPresenter: DetailBasePresenter by lazy { DetailBasePresenter() }

    private var mListAdapter: MultiViewAdapter = MultiViewAdapter()
    /**
     * Read from the arguments in lazyLoad; it stays false until then, so the speech button is
     * hidden.
     */
    private var mRequiresTTS: Boolean = false
    /**
     * Non-null only while speech is playing; the speech button's click toggles it between null and
     * a new manager.
     */
    private var mSpeechManager: SpeechManager? = null

    private val mListSection = ListSection<String>()
    private var mGalleryBinder: GalleryBinder? = null

    companion object{
        private const val DETAIL_ID = "DETAIL_ID"
        private const val DETAIL_URL = "DETAIL_URL"
        private const val DETAIL_TTS = "DETAIL_TTS"

        /**
         * The values are stored with putSerializable and read back with getString and getBoolean.
         * The same fragment passed in is returned, typed as the base class.
         */
        fun <T : DetailBaseFragment> newInstance(
            id: String, requiresTTS: Boolean, url: String, fragment: T
        ): DetailBaseFragment {
            val bundle = Bundle()
            bundle.putSerializable(DETAIL_ID, id)
            bundle.putSerializable(DETAIL_URL, url)
            bundle.putSerializable(DETAIL_TTS, requiresTTS)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The presenter is attached before the request so its result can reach this view. If there are
     * no arguments, no request is made. A missing id or URL becomes an empty string, and a missing
     * TTS flag becomes false.
     */
    override fun lazyLoad() {
        mPresenter.attachView(this)
        arguments?.run {
            val id = getString(DETAIL_ID) ?: ""
            val url = getString(DETAIL_URL) ?: ""
            mRequiresTTS = getBoolean(DETAIL_TTS)
            mPresenter.requestDetail(id, url)
        }
    }

    override fun initializeView() {
        // Set Multi Adapter for the list
        requireView().galleryGridView.adapter = mListAdapter

        // Three columns in the gallery grid
        mListAdapter.setSpanCount(3)
        (requireView().galleryGridView.layoutManager as GridLayoutManager).apply {
            spanCount = 3
            spanSizeLookup = mListAdapter.spanSizeLookup
        }

        requireView().galleryGridView.addItemDecoration(SpacingItemDecoration(8))
    }

    override fun populateView(item: PostModel) {
        // Nothing is bound when the fragment has no context.
        context?.run {
            requireView().postTitle.text = item.title
            item.excerpt?.run {
                requireView().subtitle.text = this
            } ?: run {
                requireView().subtitle.visibility = View.GONE
            }

            // The cast throws unless the subclass returns an SDKWebClient.
            val webViewClient: SDKWebClient = webViewClient() as SDKWebClient

            // Inline HTML wins unless openWebLink is true. Example: openWebLink true with an empty
            // link loads nothing, even if a description exists.
            if (item.description.isNullOrEmpty().not() &&
                (item.openWebLink == null || item.openWebLink == false)
            ) {

                requireView().descriptionView.setListener(activity, this@DetailBaseFragment)
                requireView().descriptionView.settings.javaScriptEnabled = true
                requireView().descriptionView.setWebViewClient(webViewClient)
                requireView().descriptionView.loadHtml(item.description)

                requireView().descriptionView.setWebChromeClient(object : WebChromeClient() {
                    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                        // Window requests are handed to the client along with the URL under the
                        // touch point, if any.
                        return webViewClient.onCreateWindow(view.hitTestResult?.extra)
                    }
                })
            } else if (item.openWebLink == true && item.link.isNullOrEmpty().not()) {
                requireView().descriptionView.setListener(activity, this@DetailBaseFragment)
                val mWebView = requireView().descriptionView
                mWebView.setWebViewClient( webViewClient)
                val userAgentDefault = mWebView.settings.userAgentString
                // The default user agent is kept and the token is appended after a space, giving
                // "<default> dalrotor".
                mWebView.settings.userAgentString = "$userAgentDefault dalrotor"
                requireView().descriptionView.loadUrl(item.link)

                requireView().descriptionView.setWebChromeClient(object : WebChromeClient() {
                    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                        return webViewClient.onCreateWindow(view.hitTestResult?.extra)
                    }
                })
            }

            //Map Preview
            requireView().detail_location.text = item.address
            // The map intent starts after a 500 ms delay on a Handler bound to the calling thread.
            // Example: latitude 1.5 and longitude 2.0 give daddr=1.5,2.0.
            requireView().detail_location.setOnClickListener {
                Handler().postDelayed({ startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=${item.latitude},${item.longitude}"))
                )}, 500)
            }

            // Check if category title is empty, if it's, then hide the TextView
            if (item.categoryFromList.isEmpty()) {
                // INVISIBLE keeps the label's space in the layout, whereas GONE would collapse it.
                requireView().category.visibility = View.INVISIBLE
            } else {
                requireView().category.text = item.categoryFromList
            }

            // Posts of type "shout_poi" show the upper-cased label instead of a date.
            if (TextUtils.equals("shout_poi", item.type).not()) {
                requireView().date.text = CoreDateUtils.convertDate(item.date, DateFormat.DAY_MONTH)
            } else {
                requireView().date.text = getString(R.string.point_interest_label).toUpperCase()
            }

            // An empty cover URL falls back to the bundled placeholder icon.
            if (item.coverImage.isEmpty()) {
                ImageUtils.loadIcon(
                    this,
                    requireView().postImage,
                    R.drawable.ic_image_placeholder, LayoutType.FLAT
                )
            } else {
                ImageUtils.loadImage(
                    this,
                    requireView().postImage,
                    item.coverImage, LayoutType.FLAT
                )
            }

            setupInteractionTheme(item)

            if (mRequiresTTS.not()) {
                requireView().speechButton.visibility = View.GONE
            } else {
                // Each click toggles speech: a running manager is stopped and dropped, otherwise a
                // new one is built on the activity and reads the description as plain text, or an
                // empty string if there is none.
                requireView().speechButton.setOnClickListener {
                    mSpeechManager?.run {
                        mSpeechManager?.stop()
                        mSpeechManager = null
                    } ?: run {
                        activity?.run {
                            mSpeechManager = SpeechManager(
                                this,
                                R.drawable.ic_audio_on,
                                R.drawable.ic_audio_off,
                                requireView().speechButton
                            )
                            mSpeechManager?.speak(item.description?.fromHtml() ?: "")
                        }

                    }
                }
            }
            // The binder and section are added only for a non-empty gallery. The cached post and
            // then the server's come here in turn: one binder is registered, and the binder's list
            // and the tiles are replaced by the latest gallery.
            item.gallery?.run {
                if (this.isEmpty().not()) {
                    // On a later call this updates the existing binder's list. On the first call
                    // the binder is still null, so the assignment does nothing and the constructor
                    // below receives the list.
                    mGalleryBinder?.list = this
                    if (mGalleryBinder == null) {
                        mGalleryBinder = GalleryBinder(context!!, this)
                        val binders = arrayOf<ItemBinder<*, *>>(mGalleryBinder!!)
                        mListAdapter.registerItemBinders(*binders)
                    }
                    mListAdapter.setSpanCount(3)

                    mListSection.set(this)
                    mListAdapter.addSection(mListSection)

                    requireView().galleryView.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setupInteractionTheme(item: PostModel) {
        val appTheme = if (getLayoutId() == R.layout.fragment_detail_one) {
            InteractionTheme.LIGHT
        } else {
            InteractionTheme.LIGHT
        }

        // The safe call skips the actions when the layout lacks interactionsLayout.
        requireView().interactionsLayout?.setupActions(item, appTheme)
    }

    /**
     * Supplies the client for both web branches in populateView; the result must be an
     * SDKWebClient.
     */
    abstract fun webViewClient(): WebViewClient

    override fun onResume() {
        super.onResume()
        // Forwards the lifecycle to the web view and clears its focus on return.
        requireView().descriptionView?.onResume()
        requireView().descriptionView?.clearFocus()
    }

    override fun onPause() {
        // The web view is paused before the fragment's own pause.
        requireView().descriptionView?.onPause()
        super.onPause()
    }

    // The pager destroys the views of pages it leaves; lazyLoad attaches the presenter again.
    override fun onDestroyView() {
        // view may already be null here, so the safe calls avoid requireView's exception. The web
        // view is destroyed before the presenter is detached.
        view?.descriptionView?.onDestroy()
        mPresenter.detachView()
        super.onDestroyView()
    }

    override fun onPageStarted(url: String, favicon: Bitmap?) {
        // Each page load shows the loading indicator, and onPageFinished dismisses it.
        showLoading()
    }

    /**
     * The description view is made visible only once the page has finished loading.
     */
    override fun onPageFinished(url: String) = dismissLoading().apply {
        requireView().descriptionView?.visibility = View.VISIBLE
    }

    /**
     * The error description is passed to the fragment's shared error handling.
     */
    override fun onPageError(errorCode: Int, description: String, failingUrl: String) = onError(description)

    /**
     * Download requests from the page are ignored.
     */
    override fun onDownloadRequested(
        url: String,
        suggestedFilename: String,
        mimeType: String,
        contentLength: Long,
        contentDisposition: String,
        userAgent: String
    ) {
        //no-impl
    }

    /**
     * Requests to open external pages are ignored.
     */
    override fun onExternalPageRequest(url: String) {
        //no-impl
    }
}
