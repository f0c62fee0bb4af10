/*
 * Presenter contract bound to one view type V by attach and detach.
 */
package com.dalrotor.core.ui.base

interface IPresenter<V : BaseView> {

    fun attachView(mRootView: V)

    fun detachView()
}
