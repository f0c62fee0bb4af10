/*
 * Loads favorite posts for the attached view. fetchFavorites shows loading, then asks FavoriteDao
 * whether anything is stored. If nothing is stored, it stops loading and shows the empty state.
 * Otherwise it subscribes to PostDao.observeFavorites and hands each result to the view. The
 * subscription is also registered with the base presenter.
 */
package com.dalrotor.ui.favorites

import com.dalrotor.core.data.dao.FavoriteDao
import com.dalrotor.core.data.dao.PostDao
import com.dalrotor.core.ui.base.BasePresenter

import io.reactivex.disposables.Disposable

class FavoritesPresenter : BasePresenter<FavoritesContract.View>(), FavoritesContract.Presenter {
    private var mDisposable: Disposable? = null
    private val mFavoriteDao by lazy {
        FavoriteDao()
    }

    private val mPostDao by lazy {
        PostDao()
    }

    override fun fetchFavorites() {
        // Runs before any view callback, so calling fetch before attachView fails here instead of
        // silently doing nothing.
        checkViewAttached()
        mRootView?.showLoading()
        if (!mFavoriteDao.hasData()) {
            mRootView?.dismissLoading()
            mRootView?.showNoResults()
        } else {
            mDisposable = mPostDao.observeFavorites()
                .subscribe({
                    // Each value delivered replaces the shown list, and a null list is passed on
                    // as empty.
                    mRootView?.setFavorites(it.orEmpty())
                    mRootView?.dismissLoading()
                }, {
                    // An error only hides the progress bar; the list and the empty state stay as
                    // they were.
                    mRootView?.dismissLoading()
                })
            // Registering the subscription with BasePresenter lets the base manage it together
            // with its other subscriptions.
            mDisposable?.let { addSubscription(it) }
        }
    }
}
