/*
 * Loads home sections through SectionDao and registers each subscription with addSubscription.
 * requestSection shows the stored section first, then fetches the URL and saves the result;
 * loadMoreSection fetches a further page, stores its widgets and tells the view whether paging
 * continues.
 */
package com.dalrotor.ui.home

import com.dalrotor.core.data.dao.SectionDao
import com.dalrotor.core.ui.base.BasePresenter

import timber.log.Timber

class HomePresenter : BasePresenter<HomeContract.View>(), HomeContract.Presenter {
    private val mSectionDao by lazy { SectionDao() }

    override fun requestSection(id: String, url: String) {
        checkViewAttached()
        // If observeSingle returns null, nothing is shown or requested.
        mSectionDao.observeSingle(id)?.flatMap {
            mRootView?.populateWidgets(it)
            mRootView?.dismissLoading()
            mSectionDao.sectionSingleRequest(url)
        }?.subscribe({
            mSectionDao.insertOrUpdate(it)
            mRootView?.subscribeLoadMore(it)
        }, {
            Timber.d(it)
            mRootView?.dismissLoading()
        })?.apply {
            addSubscription(this)
        }
    }

    override fun loadMoreSection(url: String) {
        checkViewAttached()
        mSectionDao.loadMoreRequest(url).subscribe({
            mSectionDao.addWidgets(it)
            mRootView?.loadMoreWidgets(it)
            // A page with null or empty widgets ends paging; a failed request only ends the
            // current page, so the list can ask again.
            if (!it.widgets.isNullOrEmpty()) {
                mRootView?.loadPageEnded()
            } else {
                mRootView?.loadAllPagesEnded()
            }
        }, {
            Timber.d(it)
            mRootView?.loadPageEnded()
        }).apply {
            addSubscription(this)
        }
    }

}
