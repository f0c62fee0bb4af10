/*
 * Pairs a detail view with its presenter, which requests a post by id and url and answers through
 * populateView or onError.
 */
package com.dalrotor.detail.base

import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.ui.base.BaseView
import com.dalrotor.core.ui.base.IPresenter

interface DetailBaseContract {

    interface View : BaseView {
        fun populateView(item: PostModel)
        fun onError(message: String)
    }

    interface Presenter : IPresenter<View> {
        fun requestDetail(id: String, url: String)
    }
}
