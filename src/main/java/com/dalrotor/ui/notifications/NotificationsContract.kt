/*
 * Defines what the notifications screen and its presenter expose to each other: loading stored
 * notifications, marking them read, and switching between the list and the empty state.
 */
package com.dalrotor.ui.notifications

import com.dalrotor.core.data.entities.NotificationModel
import com.dalrotor.core.ui.base.BaseView
import com.dalrotor.core.ui.base.IPresenter

interface NotificationsContract {

    interface View: BaseView {
        fun populateNotifications(values: List<NotificationModel>)
        fun showEmptyView()
        fun hideEmptyView()
    }

    interface Presenter: IPresenter<NotificationsContract.View> {
        fun requestNotifications()
        fun markAllReaded()
    }
}
