/*
 * Shows a calendar of events fetched through a presenter and opens a detail screen when an item is
 * tapped. initializeView builds the Decorator, lazyLoad attaches this view to the presenter and
 * requests the current year's events, and the presenter's results come back through
 * populateCalendar, populateList and addEventsToCalendar. The CalendarView is created only inside
 * populateCalendar, so list, append and loader calls made before then do nothing. The Decorator
 * must exist first, because building the calendar and filling the first list both depend on it.
 */
package com.dalrotor.ui.calendar

import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.dalrotor.R
import com.dalrotor.core.data.dao.ConfigurationDao
import com.dalrotor.core.data.entities.DayModel
import com.dalrotor.core.ui.base.BaseFragment
import com.dalrotor.core.utils.showMessage
import com.dalrotor.detail.utils.openDetail
import com.dalrotor.ui.calendar.core.OnCalendarClickListener
import com.dalrotor.ui.calendar.data.CalendarModel
import com.dalrotor.ui.calendar.data.Decorator
import com.dalrotor.ui.calendar.utils.convertCalendarList
import com.dalrotor.ui.calendar.utils.convertEndpointList
import com.dalrotor.ui.detail.AppDetailActivity
import java.util.Calendar

class CalendarFragment(private var needsTTS: Boolean): BaseFragment(), MICalendarContract.View,
    OnCalendarClickListener {

    private var mCalendarView: CalendarView? = null
    private val mPresenter: MICalendarPresenter by lazy { MICalendarPresenter() }
    /**
     * Read once on first use, then reused for the first request and for every loadNext call.
     */
    private val mBaseUrl: String by lazy { ConfigurationDao().fetchBaseURL() }
    private var mDecorator: Decorator? = null

    override fun getLayoutId(): Int = R.layout.fragment_calendar

    override fun initializeView() {
        // If no context is attached at this point, the Decorator stays null and the calendar is
        // never built.
        context?.let { ctx ->
            mDecorator = Decorator(
                selectedDayColor = ContextCompat.getColor(ctx, R.color.colorPrimary),
                primaryTextColor = ContextCompat.getColor(ctx, R.color.dark_gray),
                secondaryTextColor = ContextCompat.getColor(ctx, R.color.light_gray),
                dateColor = android.R.color.white,
                canExpand = true,
                showToday = true,
                primaryFont = R.font.roboto_bold,
                secondaryFont = R.font.roboto
            )
        }
    }

    override fun lazyLoad() {
        mPresenter.attachView(this)
        mPresenter.requestEvents(mBaseUrl, Calendar.getInstance().get(Calendar.YEAR))
    }

    override fun populateCalendar(list: List<DayModel>) {
        mDecorator?.let {
            mCalendarView = CalendarView(requireContext(), it)
            mCalendarView?.setCalendarListener(this)
            requireView().findViewById<RelativeLayout>(R.id.root_view)?.addView(mCalendarView)
        }
    }

    override fun populateList(list: List<CalendarModel>) {
        mDecorator?.let {
            val events = mPresenter.convertResponse(list)
            mCalendarView?.setEventsList(events, it)
            // Once the first batch is shown, the presenter is asked for more with the same base
            // URL and current year.
            mPresenter.loadNext(mBaseUrl, Calendar.getInstance().get(Calendar.YEAR))
        }
    }

    override fun addEventsToCalendar(list: List<CalendarModel>) {
        val events = mPresenter.convertResponse(list)
        mCalendarView?.addEventList(events)
    }

    override fun onItemClick(list: ArrayList<CalendarModel>, position: Int) {
        // The tapped list is passed converted in two ways, along with the position and the TTS
        // flag from the constructor.
        openDetail(context, convertCalendarList(list), convertEndpointList(list), needsTTS, position, AppDetailActivity::class.java)
    }

    /**
     * The presenter's message is ignored, so the user always sees the generic error text.
     */
    override fun onError(message: String) { context?.showMessage(R.string.generic_error) }

    override fun showLoading() { mCalendarView?.showLoader() }

    override fun dismissLoading() { mCalendarView?.hideLoader() }
}
