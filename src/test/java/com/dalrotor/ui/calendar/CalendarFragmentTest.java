package com.dalrotor.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.core.data.dao.PostDao;
import com.dalrotor.core.data.entities.DayModel;
import com.dalrotor.core.data.entities.PostModel;
import com.dalrotor.ui.calendar.components.MonthView;
import com.dalrotor.ui.calendar.data.CalendarDao;
import com.dalrotor.ui.calendar.data.CalendarModel;
import com.dalrotor.ui.detail.AppDetailActivity;
import com.haibin.calendarview.CalendarLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CalendarFragmentTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    private AppDriver app;
    private RecyclerView list;

    /** The calendar menu item opened, once both pages of events (before and after today) are shown. */
    private CalendarFragment open() {
        app = AppDriver.start();
        CalendarFragment fragment = (CalendarFragment) app.open("calendar");
        View screen = fragment.requireView();
        app.runUntil(() -> (list = screen.findViewById(R.id.evenListView)) != null && list.getAdapter().getItemCount() == 5
                && screen.findViewById(R.id.loadProgressBar).getVisibility() == View.GONE);
        return fragment;
    }

    /** From the menu item: the days of both pages (before and after today) are marked; tapping an event opens it. */
    @Test
    public void calendarShowsTheEventsByDayMarksTheirDaysAndOpensAnEvent() throws Exception {
        open();
        assertEquals(Arrays.asList("20260117", "20260306", "20260711", "20270101", "20990620"), new ArrayList<>(marks()));
        View event = ((RecyclerView) list.getChildAt(0).findViewById(R.id.customEventView)).getChildAt(0);
        assertEquals("Winter fair", ((TextView) event.findViewById(R.id.eventTitle)).getText().toString());
        event.performClick();
        Activity detail = app.next();
        assertTrue(detail instanceof AppDetailActivity);
        assertEquals(Arrays.asList("winter-fair"), detail.getIntent().getStringArrayListExtra("DETAIL_LIST"));
        assertEquals(Arrays.asList(server.base() + "/events/winter-fair"), detail.getIntent().getStringArrayListExtra("DETAIL_ENDPOINT_LIST"));
        assertTrue(detail.getIntent().getBooleanExtra("DETAIL_TTS", false));
    }

    /**
     * A picked day scrolls the list to its events (both events of a day under one date); a day without events leaves
     * the list; scrolling the list moves the calendar to its first day; back to top returns to the first day.
     */
    @Test
    public void listAndCalendarFollowEachOther() {
        open();
        com.haibin.calendarview.CalendarView calendar = find(R.id.calendarView);
        calendar.scrollToCalendar(2099, 6, 20);
        app.runFor(1000);
        assertEquals(4, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
        calendar.scrollToCalendar(2026, 3, 6);
        app.runFor(1000);
        assertEquals(1, first());
        assertEquals(2, ((RecyclerView) list.getChildAt(0).findViewById(R.id.customEventView)).getAdapter().getItemCount());
        calendar.scrollToCalendar(2026, 12, 24);
        app.runFor(10);
        assertEquals(1, first());

        list.smoothScrollToPosition(4);
        app.runFor(2000);
        String[] months = {"Janeiro 2026", "Março 2026", "Julho 2026", "Janeiro 2027", "Junho 2099"};
        assertEquals(months[first()], text(R.id.monthLabel) + " " + text(R.id.yearLabel));
        View top = find(R.id.scrollTopButton);
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        app.runFor(10);
        assertEquals(0, first());
        assertEquals(View.GONE, top.getVisibility());
    }

    /**
     * A later page's days are told apart by their date: 1 December from 11 February, and a time with a zone offset
     * (23:30 at -10:00 on the 11th) falls on the day it is there (the 12th), marked and picked as such.
     */
    @Test
    public void pickedDaysOfALaterPageFindTheirOwnEvents() throws Exception {
        CalendarFragment fragment = open();
        fragment.addEventsToCalendar(Arrays.asList(event("2026-02-11 10:00:00"), event("2026-12-01 10:00:00"), event("2026-02-11 23:30:00-1000")));
        app.runFor(10);
        assertTrue(marks().containsAll(Arrays.asList("20260211", "20260212", "20261201")));
        assertEquals(5, lastAfterPicking(2026, 2, 11));
        assertEquals(6, lastAfterPicking(2026, 2, 12));
    }

    /** When the first page (before today) is empty, the next page's days are listed and the empty note goes. */
    @Test
    public void nextPageShowsAfterAnEmptyFirstPage() {
        CalendarFragment fragment = open();
        fragment.populateCalendar(Collections.emptyList());
        fragment.populateList(Collections.emptyList());
        ViewGroup root = fragment.requireView().findViewById(R.id.root_view);
        View view = root.getChildAt(root.getChildCount() - 1);
        app.runUntil(() -> view.findViewById(R.id.loadProgressBar).getVisibility() == View.GONE);
        assertEquals(2, ((RecyclerView) view.findViewById(R.id.evenListView)).getAdapter().getItemCount());
        assertEquals(View.GONE, view.findViewById(R.id.emptyView).getVisibility());
    }

    /** A failed request for the events, or for the next page, shows the error message. */
    @Test
    public void failedRequestsShowTheError() {
        CalendarFragment fragment = open();
        MICalendarPresenter presenter = new MICalendarPresenter();
        presenter.attachView(fragment);
        View loader = find(R.id.loadProgressBar);
        presenter.requestEvents(server.base() + "/nowhere", 2026);
        app.runUntil(() -> loader.getVisibility() == View.GONE);
        assertEquals(fragment.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        presenter.loadNext(server.base() + "/nowhere", 2026);
        app.runUntil(() -> loader.getVisibility() == View.GONE);
        assertEquals(fragment.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast());
    }

    /** A selected day with events looks the same each time the month is drawn. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selectedMarkedDayIsDrawnAlike() {
        open();
        com.haibin.calendarview.CalendarView calendar = find(R.id.calendarView);
        View month = null;
        for (int i = 0; i < calendar.getChildCount(); i++) if (calendar.getChildAt(i) instanceof MonthView) month = calendar.getChildAt(i);
        calendar.scrollToCalendar(2026, 7, 1);
        draw(month);
        calendar.scrollToCalendar(2026, 7, 11);
        assertTrue(draw(month).sameAs(draw(month)));
    }

    /** Clearing the calendar's store removes its days and keeps the stored posts. */
    @Test
    public void clearingTheCalendarKeepsThePosts() {
        PostDao posts = new PostDao();
        PostModel post = new PostModel();
        post.setId("winter-fair");
        posts.insertOrUpdate(post);
        CalendarDao days = new CalendarDao();
        days.insertOrUpdate(new DayModel("2026-01-17"));
        days.clearFromRealm();
        assertFalse(days.hasData());
        assertTrue(posts.hasData());
    }

    @Test
    public void toggleShrinksAndExpandsTheCalendar() {
        open();
        CalendarLayout layout = find(R.id.calendarLayout);
        View toggle = find(R.id.toggleStateButton);
        toggle.performClick();
        assertFalse(layout.isExpand());
        toggle.performClick();
        assertTrue(layout.isExpand());
    }

    private static CalendarModel event(String date) {
        return new CalendarModel(date, date, "", null, date, "", date, date, "Pier");
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The last row the list shows once the day is picked in the calendar. */
    private int lastAfterPicking(int year, int month, int day) {
        ((com.haibin.calendarview.CalendarView) find(R.id.calendarView)).scrollToCalendar(year, month, day);
        app.runFor(1000);
        return ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
    }

    private <T extends View> T find(int id) {
        return list.getRootView().findViewById(id);
    }

    private int first() {
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private TreeSet<String> marks() throws Exception {
        Field schemes = com.haibin.calendarview.CalendarView.class.getDeclaredField("schemes");
        schemes.setAccessible(true);
        return new TreeSet<>(((Map<String, ?>) schemes.get(find(R.id.calendarView))).keySet());
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }
}
