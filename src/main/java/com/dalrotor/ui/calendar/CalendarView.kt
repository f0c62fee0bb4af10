/*
 * Shows a month calendar above a vertical list of days and keeps the two in step in both
 * directions. Scrolling the list moves the calendar to the first visible day, and picking a
 * calendar date scrolls the list to that day's row; mIsScrolling and mDateSelected stop each side
 * from echoing back. The first page of days arrives through setEventsList and later pages through
 * addEventList; both append to listSection and mDayList and mark days that have events on the
 * calendar. init inflates and wires every view before any data exists, and list item clicks go to
 * the OnCalendarClickListener.
 */
package com.dalrotor.ui.calendar

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.haibin.calendarview.Calendar
import com.dalrotor.ui.calendar.components.WeekBar
import com.dalrotor.ui.calendar.core.CalendarContract
import com.dalrotor.ui.calendar.core.DayBinder
import com.dalrotor.ui.calendar.core.OnCalendarClickListener
import com.dalrotor.ui.calendar.core.OnCalendarItemClickListener
import com.dalrotor.ui.calendar.data.CalendarDayModel
import com.dalrotor.ui.calendar.data.CalendarModel
import com.dalrotor.ui.calendar.data.Decorator
import com.dalrotor.ui.calendar.utils.DateUtils
import com.dalrotor.ui.calendar.utils.getDayId
import com.dalrotor.ui.calendar.utils.getMonthText
import com.dalrotor.ui.calendar.utils.getSchemeCalendar

import java.util.Date

import kotlinx.android.synthetic.main.view_calendar.view.*

import mva2.adapter.ListSection
import mva2.adapter.MultiViewAdapter

class CalendarView(context: Context, style: Decorator) : RelativeLayout(context), CalendarContract.View,
    OnCalendarItemClickListener {

    /**
     * Captured once at construction, so "today" for scrollToTodayPosition is the moment the view
     * was built.
     */
    private val mDate = Date()
    private val mListAdapter = MultiViewAdapter()
    /**
     * Holds the adapter's rows; layout manager positions are used directly as indices into its
     * data.
     */
    internal var listSection = ListSection<CalendarDayModel>()
    /**
     * Mirrors every day appended to listSection; the empty view and the calendar marks are
     * computed from it.
     */
    private val mDayList = mutableListOf<CalendarDayModel>()
    private var mCalendarListener: OnCalendarClickListener? = null
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * True while the list is dragged or flinging; calendar picks are ignored then, so a user
     * scroll is not fought by a jump.
     */
    internal var mIsScrolling = false
    /**
     * Set when a picked date scrolls the list to its day and cleared 500 ms later, so the list
     * scroll this causes does not drive the calendar again.
     */
    internal var mDateSelected = false

    /**
     * The binder and section are registered only here, even for an empty first page, so later pages
     * go through addEventList. mDayList is filled before toggleEmptyVisibility, which reads it.
     */
    override fun setEventsList(contentList: List<CalendarDayModel>, decorator: Decorator) {
        mListAdapter.registerItemBinders(DayBinder(context, decorator).apply {
            setOnItemClickListener(this@CalendarView)
        })
        mListAdapter.addSection(listSection)
        if (contentList.isNullOrEmpty()) {
            toggleEmptyVisibility()
        } else {
            setCalendarScheme(contentList)
            listSection.addAll(contentList.toMutableList())
            mDayList.addAll(contentList)
            toggleEmptyVisibility()
        }
    }

    fun addEventList(contentList: List<CalendarDayModel>?) {
        if (contentList.isNullOrEmpty()) {
            toggleEmptyVisibility()
        } else {
            listSection.addAll(contentList.toMutableList())
            mDayList.addAll(contentList)
            // Every day shown keeps its mark, as setSchemeDate replaces the marks set before.
            setCalendarScheme(mDayList)
            mListAdapter.notifyDataSetChanged()
            toggleEmptyVisibility()
        }
    }

    /**
     * Only CalendarModel items are forwarded, wrapped in a one-element list with index 0; any
     * other item type is dropped silently.
     */
    override fun onItemClick(item: Any?, position: Int) {
        val itemList = arrayListOf<CalendarModel>()
        when (item) {
            is CalendarModel -> {
                itemList.add(item)
                mCalendarListener?.onItemClick(itemList, 0)
            }
        }
    }

    private fun setupCalendar() {
        // Syncs the calendar from the list position.
        evenListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!mDateSelected) {
                    // A layout also reports a scroll (of 0), which must not hold back calendar picks.
                    mIsScrolling = recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE
                    super.onScrolled(recyclerView, dx, dy)
                    // The first visible row decides which day the calendar shows; with no row there is none.
                    val position = mLayoutManager.findFirstVisibleItemPosition()
                    val dayModel = listSection.data.getOrNull(position) ?: return
                    calendarView.scrollToCalendar(dayModel.year, dayModel.month, dayModel.day)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Cleared only on idle, so picks made during a fling stay blocked until the
                    // list stops.
                    RecyclerView.SCROLL_STATE_IDLE -> mIsScrolling = false
                }
            }
        })

        calendarView.setOnCalendarSelectListener(object : com.haibin.calendarview.CalendarView.OnCalendarSelectListener {

            override fun onCalendarOutOfRange(calendar: Calendar) {
                calendar.day
            }

            // Searches every row for the id that getDayId gives for the picked date; a match at
            // index 12, for example, scrolls the list to row 12.
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                if (!mIsScrolling) {
                    try {
                        val eventList: List<CalendarDayModel> = listSection.data
                        eventList.forEach {
                            if (it.id == getDayId(calendar)) {
                                mDateSelected = true
                                evenListView.scrollToPosition(eventList.indexOf(it))
                                // The handler posts the reset onto the calling thread's looper,
                                // which for this listener is the UI thread.
                                val handler = Handler()
                                handler.postDelayed({ mDateSelected = false }, 500)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })

        // Disable the layout's own touch handling
        calendarLayout.setOnTouchListener { _, _ -> calendarLayout.isClickable = false; true }

        calendarView.setOnMonthChangeListener(object : com.haibin.calendarview.CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                // Labels follow whichever month the calendar pages to, including moves driven by
                // list scrolling.
                monthLabel?.text = getMonthText(context, month)
                yearLabel?.text = year.toString()
            }
        })

        // Initial labels come from the calendar's current year and month, set before any month
        // change fires.
        yearLabel.text = calendarView.curYear.toString()
        monthLabel.text = getMonthText(context, calendarView.curMonth)
        scrollToTodayPosition()
    }

    private fun setupStyle(decorator: Decorator) {
        // When the decorator forbids expanding, the toggle is hidden and the calendar stays in its
        // current state.
        if (!decorator.canExpand) toggleStateButton.visibility = View.GONE
        monthLabel.typeface = ResourcesCompat.getFont(context, decorator.primaryFont)
        yearLabel.setTextColor(decorator.selectedDayColor)
        yearLabel.typeface = ResourcesCompat.getFont(context, decorator.primaryFont)
    }

    private fun setupListeners(decorator: Decorator) {
        toggleStateButton?.setOnClickListener {
            // Tints swap with the state: shrinking leaves a primary-coloured button with a white
            // icon, and expanding inverts it.
            if (calendarLayout.isExpand) {
                toggleStateButton.backgroundTintList =
                    ContextCompat.getColorStateList(context, R.color.colorPrimary)
                toggleStateButton.imageTintList =
                    ContextCompat.getColorStateList(context, android.R.color.white)
                calendarLayout.shrink()
            } else {
                toggleStateButton.backgroundTintList =
                    ContextCompat.getColorStateList(context, android.R.color.white)
                toggleStateButton.imageTintList =
                    ContextCompat.getColorStateList(context, R.color.colorPrimary)
                calendarLayout.expand()
            }
        }

        // A second scroll listener, independent of the sync one.
        evenListView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // The button shows whenever the first fully visible row is not row 0, including
                // when no row is fully visible.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                    scrollTopButton.visibility = View.VISIBLE
                } else {
                    scrollTopButton.visibility = View.GONE
                }
            }
        })

        scrollTopButton.setOnClickListener {
            evenListView.scrollToPosition(0)
            scrollTopButton.visibility = View.GONE
        }
    }

    /**
     * Only days with at least one event get a mark; such days must have a non-null dateString or
     * the !! throws.
     */
    private fun setCalendarScheme(events: List<CalendarDayModel>) {
        val map = HashMap<String, Calendar>()
        events.forEach {
            if (it.events.size > 0) {
                // Entries are keyed by the scheme calendar's string form, so two models for the
                // same day collapse into one mark.
                map[getSchemeCalendar(
                    it.year, it.month, it.day,
                    it.dateString!!
                ).toString()] = getSchemeCalendar(
                    it.year, it.month, it.day,
                    it.dateString!!
                )
            }
        }
        calendarView.setSchemeDate(map)
    }

    /**
     * Called only from setupCalendar during init, before any data is added, so mDayList is empty
     * then and only the calendar moves.
     */
    private fun scrollToTodayPosition() {
        val day = DateUtils().getDay(mDate)
        val month = DateUtils().getMonth(mDate)
        val year = DateUtils().getYear(mDate)
        mDayList.forEach {
            if (it.day == day && it.month == month && it.year == year) {
                // The return skips the direct calendar scroll below.
                evenListView.scrollToPosition(mDayList.indexOf(it))
                return
            }
        }
        calendarView.scrollToCalendar(year, month, day)
    }

    /**
     * errorCode is not used; only the message is shown.
     */
    override fun showError(msg: String, errorCode: Int) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * The layout must be inflated before any view reference is used, and mLayoutManager must be
     * set before setupCalendar, whose scroll listener reads it.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_calendar, this, true)
        mLayoutManager = LinearLayoutManager(context)
        evenListView.layoutManager = mLayoutManager
        evenListView.adapter = mListAdapter
        calendarView.setSelectDefaultMode()
        calendarView.setWeekBar(WeekBar::class.java)
        setupCalendar()
        setupStyle(style)
        setupListeners(style)
    }

    fun setCalendarListener(listener: OnCalendarClickListener) {
        mCalendarListener = listener
    }

    fun hideLoader() {
        loadProgressBar.visibility = View.GONE
    }

    fun showLoader() {
        loadProgressBar.visibility = View.VISIBLE
    }

    private fun toggleEmptyVisibility() {
        // Visibility follows mDayList, so toggleEmptyVisibility must run after mDayList is
        // updated.
        emptyView.visibility = if (mDayList.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
