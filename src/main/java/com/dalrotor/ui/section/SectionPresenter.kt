/*
 * Loads sections from the network when it is available, otherwise from local storage.
 * requestSections shows loading, picks a source, merges the emitted lists into one, saves it
 * locally, then passes it to populateTabs and dismisses loading; a failure with a message goes to
 * onError instead. The subscription is handed to addSubscription.
 */
package com.dalrotor.ui.section

import android.content.Context
import com.dalrotor.core.data.dao.SectionDao
import com.dalrotor.core.data.entities.SectionModel
import com.dalrotor.core.ui.base.BasePresenter
import com.dalrotor.core.utils.NetworkUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SectionPresenter: BasePresenter<SectionContract.View>(), SectionContract.Presenter {

    private val mSectionDao : SectionDao by lazy { SectionDao() }
    private var mDisposable : Disposable? = null

    override fun requestSections(context: Context, url: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val apiRequest: Observable<List<SectionModel>>
        // Offline: fall back to the locally stored sections
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // Nothing stored gives an empty list, which shows the placeholder page.
            apiRequest = mSectionDao.observeList() ?: Observable.just(listOf())
        } else {
            apiRequest = mSectionDao.sectionListRequest(url)
        }
        // flatMapIterable plus toList emits one combined list when the source completes: emissions
        // [A,B] then [C] give [A,B,C].
        mDisposable = apiRequest.flatMapIterable{ it }.toList()
            .subscribe(Consumer {
                mSectionDao.insertOrUpdateList(it)
                mRootView?.apply {
                    populateTabs(it)
                    dismissLoading()
                }
            }, Consumer {
                mRootView?.apply {
                    // An error without a message shows nothing but still ends loading.
                    it.message?.let { message -> onError(message) }
                    dismissLoading()
                }
            })
        mDisposable?.let {
            addSubscription(it)
        }
    }
}
