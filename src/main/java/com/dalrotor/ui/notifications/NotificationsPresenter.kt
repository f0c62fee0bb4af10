/*
 * Reads notifications from the local store, hands them to the attached view, and reloads whenever
 * a push arrives. Attaching makes this presenter the single NotificationsCenter listener and
 * detaching clears it, so only the most recently attached presenter hears pushes. markAllReaded
 * flags every stored notification as opened and writes the list back.
 */
package com.dalrotor.ui.notifications

import com.dalrotor.core.data.dao.NotificationDao
import com.dalrotor.core.ui.base.BasePresenter
import com.dalrotor.notifications.NotificationsCenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class NotificationsPresenter: BasePresenter<NotificationsContract.View>(), NotificationsContract.Presenter, NotificationsCenter.NotificationsCenterListener {

    private val notificationDao: NotificationDao by lazy { NotificationDao() }

    override fun attachView(mRootView: NotificationsContract.View) {
        super.attachView(mRootView)
        NotificationsCenter.listener = this
    }

    override fun detachView() {
        NotificationsCenter.listener = null
        super.detachView()
    }

    override fun requestNotifications() {
        checkViewAttached()
        // The read runs synchronously on the calling thread, which is the main thread when it is
        // triggered by a push.
        val notifications = notificationDao.fetchList()
        mRootView?.let {
            it.populateNotifications(notifications!!)
            it.dismissLoading()
            if (notifications.isEmpty()) it.showEmptyView()
            else it.hideEmptyView()
        }
    }

    override fun markAllReaded() {
        checkViewAttached()
        // Flattens the emitted list, sets the opened flag on each item, collects them back into
        // one list and saves that list in a single call.
        notificationDao.observeList()
            ?.flatMapIterable { it }
            ?.map { it.wasOpened = true; it }
            ?.toList()
            ?.subscribe(
                {
                    notificationDao.insertOrUpdateList(it)
                },
                {
                    Timber.d(it)
                }
            )?.let { addSubscription(it) }
    }

    override fun notificationReceived() {
        // The single dummy emission only serves to move the reload onto the main thread, where the
        // view can be updated. The subscription is tracked so it can be disposed with the
        // presenter.
        addSubscription(
            Observable.just("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    requestNotifications()
                }
        )
    }
}
