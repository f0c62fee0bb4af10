/*
 * Loads a post for a detail view: a stored copy, if there is one, is shown at once, and the post
 * is then always fetched from the endpoint, saved and shown again. The view must be attached
 * before each request. The network subscription is kept so that detaching the view disposes it.
 */
package com.dalrotor.detail.base

import com.dalrotor.core.data.dao.PostDao
import com.dalrotor.core.ui.base.BasePresenter

import io.reactivex.disposables.Disposable

class DetailBasePresenter : BasePresenter<DetailBaseContract.View>(),
    DetailBaseContract.Presenter {

    private val mPostDao: PostDao by lazy {
        PostDao()
    }

    private var mDisposable: Disposable? = null

    override fun requestDetail(id: String, url: String) {
        checkViewAttached()
        mRootView?.showLoading()

        mPostDao.fetchSingle(id)?.let { post ->
            mRootView?.dismissLoading()
            mRootView?.populateView(post)

            requestDetailAPI(id, url)
        } ?: run {
            requestDetailAPI(id, url)
        }

    }

    private fun requestDetailAPI(id: String, endpoint: String) {
        checkViewAttached()

        mDisposable = mPostDao.requestSingleDetail(endpoint)
            .subscribe({ post ->
                mRootView?.dismissLoading()
                // The fetched post is saved before it is shown, so a later requestDetail finds it
                // through fetchSingle and can show it right away.
                mPostDao.insertOrUpdate(post)
                mRootView?.populateView(post)
            }, {
                mRootView?.dismissLoading()
                println(it)
            })
    }

    override fun detachView() {
        mDisposable?.dispose()
        super.detachView()
    }
}
