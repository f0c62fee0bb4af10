/*
 * Fetches a year's calendar and its event lists through the DAO and passes them to the attached
 * view. It also groups events into per-day models sorted by their stored calendar text.
 * requestEvents loads the calendar, hands it to the view, then requests events with action "prev"
 * from today's date. loadNext requests events with action "next" and adds them to the calendar.
 * Both show loading first, dismiss it on success or error, and pass the subscription to
 * addSubscription.
 */
package com.dalrotor.ui.calendar

import com.dalrotor.core.ui.base.BasePresenter
import com.dalrotor.ui.calendar.data.CalendarDao
import com.dalrotor.ui.calendar.data.CalendarDayModel
import com.dalrotor.ui.calendar.data.CalendarModel
import com.dalrotor.ui.calendar.utils.DateUtils
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.Calendar

class MICalendarPresenter: BasePresenter<MICalendarContract.View>(), MICalendarContract.Presenter {

    /**
     * Holds only the latest subscription; each request overwrites it.
     */
    private var mDisposable: Disposable? = null

    private val mCalendarDao by lazy { CalendarDao() }

    override fun requestEvents(url: String, year: Int) {
        checkViewAttached()
        mRootView?.showLoading()

        val date = Calendar.getInstance().time
        val dateString = DateUtils().convertDate(date)

        mDisposable = mCalendarDao.requestCalendar("$url/calendar", year)
                .flatMap {
                    // Called inside flatMap, so the view gets the calendar before the event
                    // request starts. A failure in either request reaches the same error handler.
                    mRootView?.populateCalendar(it)
                    // Page "1" with 1000 items per page asks for a single large page instead of
                    // paging.
                    mCalendarDao.loadmore("$url/calendar", dateString, "prev", "1", "1000")
                }
                .flatMapIterable { it } // items
                .map { CalendarModel(id = it.id, title = it.title, description = it.description, image = it.image, date = it.date, fromDate = it.fromDate, detailsLink = it.detailsLink, address = it.address) }
                .toList()
                .subscribe({
                    mRootView.apply {
                        this?.dismissLoading()
                        this?.populateList(it)
                    }
                }, {
                    // Loading must be dismissed on error too, or the indicator stays on screen; the
                    // view reports the failure.
                    print(it)
                    mRootView?.dismissLoading()
                    mRootView?.onError(it.message.orEmpty())
                })

        mDisposable?.run {
            addSubscription(this)
        }
    }

    override fun loadNext(url: String, year: Int) {
        checkViewAttached()
        mRootView?.showLoading()

        val date = Calendar.getInstance().time
        val dateString = DateUtils().convertDate(date)

        mDisposable = mCalendarDao.loadmore(url = "$url/calendar", currentDay = dateString, action = "next", page = "1", itemPerPage = "1000")
                .flatMapIterable { it } // items
                .map { CalendarModel(id = it.id, title = it.title, description = it.description, image = it.image, date = it.date, fromDate = it.fromDate, detailsLink = it.detailsLink, address = it.address) }
                .toList()
                .subscribe({
                    mRootView.apply {
                        this?.dismissLoading()
                        this?.addEventsToCalendar(it)
                    }
                }, {
                    print(it)
                    mRootView?.dismissLoading()
                    mRootView?.onError(it.message.orEmpty())
                })

        mDisposable?.run {
            addSubscription(this)
        }
    }

    fun convertResponse(eventList: List<CalendarModel>): List<CalendarDayModel> {
        val dayArray: MutableList<CalendarDayModel> = ArrayList()
        for (event in eventList) {
            val calendar = Calendar.getInstance()
            // Throws if an event's date is null; when the formatter returns null the event is
            // skipped.
            val date = DateUtils().calendarFormatter(event.date!!, calendar)
            if (date == null)
                continue
            val dayModel = CalendarDayModel()
            dayModel.apply {
                id = getId(calendar)
                weekDay = date.let { DateUtils().getDayOfWeek(it) }
                this.day = date.let { DateUtils().getDay(it) }
                month = date.let { DateUtils().getMonth(it) }
                year = date.let { DateUtils().getYear(it) }
                dateString = event.date
                events.add(event)
                // Stores the Calendar's toString text, which is the key orderedList sorts by.
                this.calendar = calendar.toString()
            }
            if (dayArray.isEmpty()) {
                dayArray.add(dayModel)
                continue
            }
            // contains and indexOf rely on CalendarDayModel equality. When an earlier day model
            // counts as equal, the event is appended to that day instead of adding a new entry.
            if (dayArray.contains(dayModel)) {
                val indexOFCard = dayArray.indexOf(dayModel)
                val card = dayArray[indexOFCard]
                card.events.add(event)
            } else {
                dayArray.add(dayModel)
            }

        }
        // order list
        return orderedList(dayArray)
    }

    private fun orderedList(events: List<CalendarDayModel>) : List<CalendarDayModel> {
        // Compares the stored strings lexically, not as times. Throws if any calendar is null, but
        // convertResponse always sets it.
        return events.sortedWith(
                Comparator { o1, o2 -> o1.calendar!!.compareTo(o2.calendar!!) }
        )
    }
}
