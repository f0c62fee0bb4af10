/*
 * Links the favorites screen to its presenter. fetchFavorites reports back through the view's
 * loading, list and empty-state callbacks.
 */
package com.dalrotor.ui.favorites

import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.ui.base.BaseView
import com.dalrotor.core.ui.base.IPresenter

interface FavoritesContract {
    interface View : BaseView {
        fun setFavorites(favoritesList: List<PostModel>)
        fun showNoResults()
        fun showError(msg: String, errorCode: Int)
    }

    interface Presenter : IPresenter<View> {
        fun fetchFavorites()
    }
}
