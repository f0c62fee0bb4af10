package com.dalrotor.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.ui.detail.AppDetailActivity;
import com.haibin.calendarview.CalendarLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CalendarFragmentTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    private AppDriver app;
    private RecyclerView list;

    /** The calendar menu item opened, once both pages of events (before and after today) are shown. */
    private void open() {
        app = AppDriver.start();
        View screen = ((CalendarFragment) app.open("calendar")).requireView();
        app.runUntil(() -> (list = screen.findViewById(R.id.evenListView)) != null && list.getAdapter().getItemCount() == 5
                && screen.findViewById(R.id.loadProgressBar).getVisibility() == View.GONE);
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
