/*
 * Pairs the categories view and presenter; neither adds members beyond its base.
 */
package com.dalrotor.ui.categories

import com.dalrotor.core.ui.base.BaseView
import com.dalrotor.core.ui.base.IPresenter

interface CategoriesContract {

    interface View : BaseView {

    }

    interface Presenter : IPresenter<View> {

    }
}
