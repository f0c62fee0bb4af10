/*
 * Holds a presenter's attached view and its Rx subscriptions. attachView and detachView bracket
 * the view's lifetime. Detaching drops the view and disposes all subscriptions added through
 * addSubscription, and the container stays usable for later additions.
 */
package com.dalrotor.core.ui.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BasePresenter<T : BaseView> : IPresenter<T> {

    var mRootView: T? = null
        private set
    private val isViewAttached: Boolean
        get() = mRootView != null

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun attachView(mRootView: T) {
        this.mRootView = mRootView
    }

    override fun detachView() {
        mRootView = null
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.clear()
        }
    }

    fun checkViewAttached() {
        // This throws before any attachView and between detachView and the next attachView.
        if (!isViewAttached) throw MvpViewNotAttachedException()
    }

    private class MvpViewNotAttachedException internal constructor() : RuntimeException(
        "Please call IPresenter.attachView(BaseView) before" + " requesting data to the IPresenter"
    )

    fun addSubscription(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    fun clearSubscription() {
        compositeDisposable.clear()
    }

    fun applyOnView(block: T.() -> Unit) {
        // The block runs on the view only while one is attached; after detachView it silently does
        // nothing.
        mRootView?.let { mRootView?.block() }
    }
}
