/*
 * Shows stored notifications in a RecyclerView, grouped under one header per calendar day.
 * initializeView wires the adapter and binders, and lazyLoad then attaches the presenter and asks
 * it for data. The presenter calls back into populateNotifications, the loading toggles and the
 * empty-view toggles. Each populate call rebuilds every section from scratch, so repeated reloads
 * replace the list rather than append to it.
 */
package com.dalrotor.ui.notifications

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.dalrotor.R
import com.dalrotor.binders.notification.NotificationBinder
import com.dalrotor.binders.notification.NotificationHeaderBinder
import com.dalrotor.components.EmptyLayout
import com.dalrotor.core.data.entities.NotificationModel
import com.dalrotor.core.ui.base.BaseFragment
import com.dalrotor.core.utils.date.CoreDateUtils
import com.dalrotor.core.utils.date.DateFormat
import mva2.adapter.HeaderSection
import mva2.adapter.ListSection
import mva2.adapter.MultiViewAdapter

class NotificationsFragment: BaseFragment(), NotificationsContract.View {

    private val mPresenter: NotificationsPresenter by lazy { NotificationsPresenter() }
    private var listAdapter = MultiViewAdapter()

    override fun initializeView() {
        requireView().findViewById<RecyclerView>(R.id.notificationView)?.adapter = listAdapter
        listAdapter.registerItemBinders(
            NotificationBinder(requireContext()),
            NotificationHeaderBinder()
        )
        requireView().findViewById<EmptyLayout>(R.id.emptyView)?.setTitle(R.string.empty_notifications_title)?.setDescription(R.string.empty_notifications_message)
    }

    override fun lazyLoad() {
        // The presenter reports its results through the attached view, so attaching has to come
        // before the request.
        mPresenter.attachView(this)
        mPresenter.requestNotifications()
    }

    /**
     * The presenter stops listening for pushes once the list is gone.
     */
    override fun onDestroyView() {
        mPresenter.detachView()
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_notifications
    }

    override fun populateNotifications(values: List<NotificationModel>) {
        // Clearing first keeps a reload from stacking a second copy of every section.
        listAdapter.removeAllSections()
        val sortedNotifications = values.sortedByDescending { it.date }
        // One header section per distinct day, newest first
        val days = sortedNotifications.mapNotNull { CoreDateUtils.convertDate(it.date, DateFormat.DATE) }.toSet().mapNotNull { CoreDateUtils.parseDate(it, DateFormat.DATE) }
        days.forEach {
            // A day that cannot be formatted aborts the whole population with an exception rather
            // than producing an untitled header.
            val sectionTitle = CoreDateUtils.convertDate(it, DateFormat.DAY_MONTH_YEAR) ?: throw NullPointerException()
            val headerSection = HeaderSection(sectionTitle)
            val section = ListSection<NotificationModel>().apply {
                // The filter keeps the descending sort, so items within a day also appear newest
                // first.
                addAll(sortedNotifications.filter { notification -> CoreDateUtils.isSameDay(notification.date, it) })
            }
            headerSection.addSection(section)
            listAdapter.addSection(headerSection)
        }
    }

    override fun showEmptyView() {
        requireView().findViewById<EmptyLayout>(R.id.emptyView)?.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        requireView().findViewById<EmptyLayout>(R.id.emptyView)?.visibility = View.GONE
    }

    override fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.loadProgressBar)?.visibility = View.VISIBLE
    }

    override fun dismissLoading() {
        requireView().findViewById<ProgressBar>(R.id.loadProgressBar)?.visibility = View.GONE
    }
}
