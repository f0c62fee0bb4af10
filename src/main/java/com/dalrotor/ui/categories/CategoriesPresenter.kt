/*
 * Binds the categories view through BasePresenter and adds no behavior.
 */
package com.dalrotor.ui.categories

import com.dalrotor.core.ui.base.BasePresenter

class CategoriesPresenter : BasePresenter<CategoriesContract.View>(), CategoriesContract.Presenter {



}
