/*
 * Toggles and queries a post's favourite state for an attached view, using FavoriteDao for the
 * favourite store and PostDao for the saved post.
 */
package com.dalrotor.core.components.interaction

import com.dalrotor.core.data.dao.FavoriteDao
import com.dalrotor.core.data.dao.PostDao
import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.ui.base.BasePresenter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class InteractionPresenter : BasePresenter<InteractionContract.View>(), InteractionContract.Presenter {
    private var mDisposable: Disposable? = null
    private val mFavoriteDao: FavoriteDao by lazy { FavoriteDao() }
    private val mPostDao: PostDao by lazy { PostDao() }

    override fun updateFavoriteState(id: String) {
        checkViewAttached()
        mRootView?.showLoading()

        mDisposable = mFavoriteDao.requestSingleFavorite(id).subscribe(Consumer<PostModel> {
            // Update bookmarked
            it.isBookmarked = mFavoriteDao.getFavorite(id) == null
            mPostDao.insertOrUpdate(it)
            mFavoriteDao.insertOrUpdate(it)

            mRootView?.updateBookmark(it.isBookmarked)
        }, Consumer<Throwable> {
            mRootView?.dismissLoading()
        })

        mDisposable?.let { addSubscription(it) }
    }

    override fun isBookmarked(id: String): Boolean = mFavoriteDao.fetchSingleFavorite(id)
}
