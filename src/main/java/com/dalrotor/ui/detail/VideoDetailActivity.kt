/*
 * Shows one post's video, title, description, date and related widgets. The caller passes the post
 * as JSON through startActivity. onCreate decodes it, and the post setter draws the screen from it
 * at once. requestPostInfo then loads the full post from its detailsLink and assigns it again,
 * which draws the screen a second time. The request is kept in disposables and cleared in
 * onDestroy. A post with no details link closes the screen.
 */
package com.dalrotor.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import android.widget.Toast

import com.google.gson.Gson
import com.alrador.sdkwebview.SDKWebClient
import com.dalrotor.binders.WidgetBinder
import com.dalrotor.core.data.dao.PostDao
import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.data.entities.WidgetModel
import com.dalrotor.core.utils.date.CoreDateUtils
import com.dalrotor.core.utils.date.DateFormat
import com.dalrotor.detail.BaseVideoDetailActivity
import com.dalrotor.helpers.OpenLinkManager

import io.reactivex.disposables.CompositeDisposable

import mva2.adapter.ListSection
import mva2.adapter.MultiViewAdapter

class VideoDetailActivity : BaseVideoDetailActivity() {
    /**
     * Any non-null assignment redraws the whole screen through updateView, so both the intent post
     * and the loaded post show; null leaves the current view untouched.
     */
    private var post: PostModel? = null
        set(value) {
            field = value
            if (value != null) {
                updateView(value)
            }
        }

    private val postDao: PostDao by lazy {
        PostDao()
    }

    /**
     * Holds the detail request so that onDestroy can dispose it when the screen goes away.
     */
    private val disposables = CompositeDisposable()
    private var listAdapter = MultiViewAdapter()
    /**
     * The section outlives redraws, and its size shows whether the widget binder has been
     * registered.
     */
    private val listSection = ListSection<WidgetModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or unreadable extra leaves post null, and then requestPostInfo finishes the
        // activity.
        intent.extras?.getString(EXTRA_POST)?.let { json ->
            post = Gson().fromJson(json, PostModel::class.java)
        }

        requestPostInfo()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun webViewClient(): WebViewClient {
        // links opened in the web view are handled by OpenLinkManager
        return SDKWebClient().apply {
            openLink = OpenLinkManager(this@VideoDetailActivity)
        }
    }

    /**
     * On success the loaded post replaces the current one and redraws the screen. On failure the
     * post from the intent stays and the error text appears in a long toast.
     */
    private fun requestPostInfo() {
        if (post?.detailsLink != null) {
            showLoader()
            disposables.add(postDao.requestSingleDetail(post!!.detailsLink!!)
                .subscribe({
                    post = it
                    hideLoader()
                }, {
                    hideLoader()
                    Toast.makeText(this, it.localizedMessage, Toast.LENGTH_LONG).show()
                }))
        } else {
            // There is no link to load from, so the activity closes even if the intent post was
            // already drawn.
            finish()
        }
    }

    private fun populateWidgets(widgets: List<WidgetModel>?) {
        // A null or empty list hides the related list. Earlier widgets stay in the section but are
        // no longer visible.
        if (!widgets.isNullOrEmpty()) {
            relatedRecyclerView?.visibility = View.VISIBLE
            relatedRecyclerView?.adapter = listAdapter
            // The post from the intent and then the server's come here in turn: the binder is
            // registered once and the related widgets are replaced.
            listAdapter.apply {
                if (listSection.size == 0) registerItemBinders(WidgetBinder(this@VideoDetailActivity))
                listSection.set(widgets.toMutableList())
                addSection(listSection)
            }
        } else {
            relatedRecyclerView?.visibility = View.GONE
        }
    }

    /**
     * The date is formatted with DAY_MONTH_YEAR_II before display. The related widgets are
     * refreshed on every call.
     */
    private fun updateView(post: PostModel) {
        setTitle(post.title)
        setDescription(post.description, post.link, post.openWebLink)
        post.date?.let {
            setDate(CoreDateUtils.convertDate(it, DateFormat.DAY_MONTH_YEAR_II))
        }
        populateWidgets(post.relatedContent)

        // The video is set only when the first featured header has a size. A missing width or
        // height falls back to 640 by 360, so width 1280 with no height gives 1280 by 360. A
        // missing embed or image becomes an empty string.
        post.featuredHeaders?.firstOrNull()?.let { video ->
            video.size?.let { size ->
                setVideo(video.embedded ?: "", post.imageList?.firstOrNull() ?: "", size.width ?: 640, size.height ?: 360)
            }
        }
    }

    companion object {
        private const val EXTRA_POST = "KEY_EXTRA_POST"
        /**
         * The whole post travels as a Gson JSON string under EXTRA_POST, and onCreate parses it
         * back into a PostModel.
         */
        fun startActivity(context: Context, postModel: PostModel) {
            Intent(context, VideoDetailActivity::class.java).also { intent ->
                intent.putExtra(EXTRA_POST, Gson().toJson(postModel))
                context.startActivity(intent)
            }
        }
    }
}
