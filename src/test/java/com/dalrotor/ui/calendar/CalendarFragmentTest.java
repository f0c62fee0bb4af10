package com.dalrotor.ui.calendar;

import static com.dalrotor.ContentServerRule.await;
import static com.dalrotor.ContentServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.core.data.dao.ConfigurationDao;
import com.dalrotor.core.data.entities.MenuModel;
import com.dalrotor.managers.NavigationManager;
import com.dalrotor.ui.detail.AppDetailActivity;
import com.haibin.calendarview.CalendarLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ContentServerRule.App.class)
public class CalendarFragmentTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    private AppCompatActivity activity;
    private RecyclerView list;

    /** The calendar menu item opened, once both pages of events (before and after today) are shown. */
    private void open() {
        ConfigurationDao configuration = new ConfigurationDao();
        configuration.insertOrUpdate(await(configuration.requestConfiguration(server.base() + "/configuration")));
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        MenuModel item = new MenuModel(8, "Events", server.base() + "/calendar", "calendar", "", false);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NavigationManager.Companion.getInstance().getMenuFragment(item)).commitNow();
        idleUntil(() -> (list = activity.findViewById(R.id.evenListView)) != null && list.getAdapter().getItemCount() == 5
                && activity.findViewById(R.id.loadProgressBar).getVisibility() == View.GONE);
    }

    /** From the menu item: the days of both pages (before and after today) are marked; tapping an event opens it. */
    @Test
    public void calendarShowsTheEventsByDayMarksTheirDaysAndOpensAnEvent() throws Exception {
        open();
        assertEquals("Saturday, Jan 17", text(list.getChildAt(0), R.id.dateLabel));
        assertEquals(Arrays.asList("20260117", "20260306", "20260711", "20270101", "20990620"), new ArrayList<>(marks()));

        View event = ((RecyclerView) list.getChildAt(0).findViewById(R.id.customEventView)).getChildAt(0);
        assertEquals("Winter fair", text(event, R.id.eventTitle));
        event.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Arrays.asList("winter-fair"), detail.getStringArrayListExtra("DETAIL_LIST"));
        assertEquals(Arrays.asList(server.base() + "/events/winter-fair"), detail.getStringArrayListExtra("DETAIL_ENDPOINT_LIST"));
        assertTrue(detail.getBooleanExtra("DETAIL_TTS", false));
    }

    /**
     * A picked day scrolls the list to its events (both events of the day under one date); a day without events leaves
     * the list; scrolling the list moves the calendar; back to top returns to the first day.
     */
    @Test
    public void listAndCalendarFollowEachOther() {
        open();
        com.haibin.calendarview.CalendarView calendar = activity.findViewById(R.id.calendarView);
        calendar.scrollToCalendar(2026, 3, 6);
        idleFor(1);
        assertEquals(1, first());
        assertEquals(2, ((RecyclerView) list.getChildAt(0).findViewById(R.id.customEventView)).getAdapter().getItemCount());
        calendar.scrollToCalendar(2026, 12, 24);
        idleFor(0);
        assertEquals(1, first());

        list.smoothScrollToPosition(4);
        idleFor(2);
        assertEquals(4, first());
        assertEquals("June", text(list.getRootView(), R.id.monthLabel));
        assertEquals("2099", text(list.getRootView(), R.id.yearLabel));
        View top = activity.findViewById(R.id.scrollTopButton);
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        idleFor(0);
        assertEquals(0, first());
        assertEquals(View.GONE, top.getVisibility());
    }

    @Test
    public void toggleShrinksAndExpandsTheCalendar() {
        open();
        CalendarLayout layout = activity.findViewById(R.id.calendarLayout);
        View toggle = activity.findViewById(R.id.toggleStateButton);
        toggle.performClick();
        assertFalse(layout.isExpand());
        toggle.performClick();
        assertTrue(layout.isExpand());
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private int first() {
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private TreeSet<String> marks() throws Exception {
        Field schemes = com.haibin.calendarview.CalendarView.class.getDeclaredField("schemes");
        schemes.setAccessible(true);
        return new TreeSet<>(((Map<String, ?>) schemes.get(activity.findViewById(R.id.calendarView))).keySet());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
