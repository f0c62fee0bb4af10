/*
 * Loads settings from a URL through SettingsDao, stores the result and hands it to the attached
 * view between showLoading and dismissLoading. When the request fails or yields null, the view
 * gets the stored settings from fetchSingle(null) instead, if any. The subscription is registered
 * with addSubscription.
 */
package com.dalrotor.ui.settings

import com.dalrotor.core.data.dao.SettingsDao
import com.dalrotor.core.ui.base.BasePresenter
import timber.log.Timber

class SettingsPresenter : BasePresenter<SettingsContract.View>(), SettingsContract.Presenter {
    private val settingsDao by lazy { SettingsDao() }
    
    override fun fetchContent(url: String) {
        mRootView?.showLoading()
        val subscription = settingsDao.requestSettings(url)
                .subscribe({ settings ->
                    settingsDao.insertOrUpdate(settings)
                    // Fall back to the locally stored settings when nothing could be shown
                    settings?.let { mRootView?.populateContent(it) } ?: settingsDao.fetchSingle(null)?.let { mRootView?.populateContent(it) }
                    mRootView?.dismissLoading()
                }, { error ->
                    Timber.w(error)
                    settingsDao.fetchSingle(null)?.let {
                        mRootView?.populateContent(it)
                    }
                    mRootView?.dismissLoading()
                })
        subscription?.let { addSubscription(it) }
    }
}
