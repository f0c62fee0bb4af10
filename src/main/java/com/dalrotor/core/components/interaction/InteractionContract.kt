/*
 * Pairs the bookmark view with its presenter: the presenter toggles a post's favourite state by id
 * and reports the new state through updateBookmark.
 */
package com.dalrotor.core.components.interaction

import com.dalrotor.core.ui.base.BaseView
import com.dalrotor.core.ui.base.IPresenter

interface InteractionContract {

    interface View : BaseView {
        fun updateBookmark(isBookmarked: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun updateFavoriteState(id: String)

        fun isBookmarked(id: String): Boolean
    }
}
