/*
 * Turns a list of menu ids into MenuModel entries by querying MenuDao for each id, then delivers
 * them all to the attached view in one call.
 */
package com.dalrotor.ui.menu

import com.dalrotor.core.data.dao.MenuDao
import com.dalrotor.core.ui.base.BasePresenter

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class MenuPresenter : BasePresenter<MenuContract.View>(), MenuContract.Presenter
{
    private var mDisposable: Disposable? = null
    private val mMenuDao: MenuDao by lazy { MenuDao() }

    override fun requestMenu(list: List<Int>) {
        checkViewAttached()
        mRootView?.showLoading()

        // Each id is looked up as a string. A null result becomes an empty stream, so missing ids
        // are dropped, and toList emits once after every lookup completes. For ids [3, 7] with
        // only 3 found, populateMenu receives one entry.
        mDisposable = Observable.just(list)
            .flatMapIterable { item -> item }
            .flatMap { item -> mMenuDao.observeSingle(item.toString()) ?: Observable.empty() }
            .toList()
            .subscribe({ menu ->
                mRootView?.run {
                    dismissLoading()
                    populateMenu(menu)
                }
            }, { error ->
                System.out.print("ERROR: $error")
            })

        mDisposable?.let { addSubscription(it) }
    }
}
